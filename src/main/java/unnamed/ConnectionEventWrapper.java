/*
 * Holds one StethoscopeConnectionObserver.ConnectionEvent, set once by the constructor and
 * returned unchanged by getEvent.
 */
package unnamed;

import com.torlarel.lib.callbacks.StethoscopeConnectionObserver;

public class ConnectionEventWrapper {
    private StethoscopeConnectionObserver.ConnectionEvent event;

    public ConnectionEventWrapper(StethoscopeConnectionObserver.ConnectionEvent connectionEvent){
        event = connectionEvent;
    }

    public StethoscopeConnectionObserver.ConnectionEvent getEvent(){
        return event;
    }
}
