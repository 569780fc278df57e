package unnamed;

import com.torlarel.lib.callbacks.StethoscopeConnectionObserver;

/**
 * Holds one connection event set at construction; null is accepted unchecked.
 */
public class ConnectionEventWrapper {
    private StethoscopeConnectionObserver.ConnectionEvent event;

    public ConnectionEventWrapper(StethoscopeConnectionObserver.ConnectionEvent e){
        event = e;
    }

    public StethoscopeConnectionObserver.ConnectionEvent getEvent(){
        return event;
    }
}
