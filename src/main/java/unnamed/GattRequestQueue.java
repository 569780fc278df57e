package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs requests one at a time. Only the head executes, and it is removed once it finishes or its
 * watchdog fires.
 */
public class GattRequestQueue implements GattRequest.ProcessingCallbacks, Watchdog.TimeoutListener {

    private static final String TAG = "bxn";

    private final List<GattRequest> queue = Collections.synchronizedList(new ArrayList<GattRequest>());

    private Watchdog watchdog = new Watchdog(this);
    private GattRequest current;

    public synchronized void enqueue(GattRequest gattRequest) {
        queue.add(gattRequest);

        // Only an item that lands in an empty queue starts at once; otherwise the running head
        // starts it when removed.
        if(queue.size() == 1) {
            startNext(true);
        }
    }

    /**
     * Drops the waiting requests. A running one stays at the head, with its watchdog, until it
     * finishes, so a request enqueued meanwhile waits for it.
     */
    public synchronized void clear() {
        queue.clear();
        if (current != null) {
            queue.add(current);
        } else {
            watchdog.stop();
        }
    }

    /**
     * Matches the exact class of the running request. Subclasses and queued requests are
     * unaffected.
     */
    public synchronized void cancel(Class<?> gattRequestClass) {
        if(isCurrent(gattRequestClass)) {
            abandonCurrent();
        }
    }

    /**
     * Tells the running request it failed, so its emitter ends with an error, then moves on.
     * current is cleared first, so the request's own onFinished call is ignored.
     */
    private synchronized void abandonCurrent() {
        GattRequest abandoned = current;
        current = null;
        abandoned.onProcessingFinished(false);
        finishCurrent(false, true);
    }

    private synchronized boolean isCurrent(Class<?> gattRequestClass) {
        return current != null && current.getClass() == gattRequestClass;
    }

    private synchronized void finishCurrent(boolean success, boolean force) {
        // Advances on success, on force, or on failure when allowRetry() is false. Otherwise all
        // re-runs share the watchdog from the first run, for example 1000 ms in total by default.
        if(success || force || current != null && !current.allowRetry()) {
            watchdog.stop();

            if (!queue.isEmpty()) {
                queue.remove(0);
            }
            startNext(true);
        }
        else {
            // the head of the queue is executed again without restarting the watchdog
            startNext(false);
        }
    }

    private void startNext(boolean restartWatchdog) {
        if(queue.isEmpty()) {
            current = null;
            return;
        }

        current = queue.get(0);

        // Armed before the request runs, so a request that finishes at once stops it again.
        if(restartWatchdog) {
            watchdog.start(current.getMaxRequestProcessingTimeMs());
        }

        current.processRequest();
    }

    @Override
    public synchronized void onTimeout() {
        if (current == null) {
            return;
        }
        TLog.dev.warning(TAG, "Max time to process request " + current.toString() + " exceeded, forcing next request.");
        abandonCurrent();
    }

    @Override
    public synchronized void onFinished(boolean success) {
        if (current != null) {
            finishCurrent(success, false);
        }
    }

    @Override
    public boolean accepts(GattRequest gattRequest) {
        // GattRequest does not override equals, so this rejects only the same instance when it is
        // running or already queued.
        return current != gattRequest && !queue.contains(gattRequest);
    }

    public synchronized void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean success) {
        if(current != null) {
            current.onCharacteristicWrite(characteristic, success);
        }
    }

    public synchronized void onCharacteristicRead(BluetoothGattCharacteristic characteristic, boolean success) {
        if(current != null) {
            current.onCharacteristicRead(characteristic, success);
        }
    }

    public synchronized void onDescriptorWrite(BluetoothGattDescriptor descriptor, boolean success) {
        if(current != null) {
            current.onDescriptorWrite(descriptor, success);
        }
    }

    public void onReliableWriteCompleted(BluetoothGattCharacteristic characteristic, boolean success) {
        // Not synchronized; the local copy keeps the null check and the call on the same request.
        GattRequest current = this.current;
        if(current != null) {
            current.onReliableWriteCompleted(characteristic, success);
        }
    }

}
