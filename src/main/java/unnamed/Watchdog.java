package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread once the time given to start() has passed, unless
 * stopped first. A new start() replaces the pending one.
 */
public class Watchdog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TimeoutListener listener;
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            listener.onTimeout();
        }
    };

    public Watchdog(TimeoutListener listener) {
        this.listener = listener;
    }

    public void start(long timeoutMs) {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutMs);
    }

    public void stop() {
        handler.removeCallbacks(timeout);
    }

    public interface TimeoutListener {
        void onTimeout();
    }
}
