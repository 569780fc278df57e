/*
 * Drives one Bluetooth LE GATT connection to a device: connect opens a client with this object as
 * its callback, and a successful STATE_CONNECTED report stores that client in gatt. Each request
 * method checks gatt, failing the caller's subject when it is null, and otherwise enqueues a
 * request object built from gatt and the shared GattRequestQueue. The read, write, reliable-write
 * and descriptor-write callbacks hand their outcome back to that queue, while notifications and
 * identity reads become Listener calls. The lock keeps close from removing the listener while a
 * callback is using it.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;

import com.torlarel.lib.StethoLib;
import com.torlarel.lib.bluetooth.gatt.requests.RequestAuthorization;

import java.util.UUID;

import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;

public class StethoGattCallback extends BluetoothGattCallback {
    /**
     * Log tag passed to every TLog call in this class; assigned in the static block.
     */
    private static final String TAG;
    /**
     * Connected client: set only by a successful STATE_CONNECTED callback and cleared on
     * disconnect, connect and close. Each enqueueing method refuses to run while it is null, so
     * requests made between connect and the connected callback fail at once.
     */
    private BluetoothGatt gatt;
    /** The client connectGatt made, from before STATE_CONNECTED until it is closed. */
    private BluetoothGatt client;
    /**
     * Shared with every request object and with the completion callbacks; each connect makes a
     * fresh one, so it is null until the first connect.
     */
    private GattRequestQueue queue;
    /**
     * Last characteristic reported by onCharacteristicWrite, kept because the reliable-write
     * callback carries no characteristic of its own.
     */
    private BluetoothGattCharacteristic pendingCharacteristic;
    /**
     * Held by every GATT callback and by close while it clears listener, so no callback sees the
     * listener vanish mid-use.
     */
    private final Object lock    ;
    /**
     * Receiver of connection events and decoded data; null after close, which makes the callbacks
     * that check it return early.
     */
    private Listener listener;
    
    /**
     * gatt, client and queue stay null until connect is called.
     */
    StethoGattCallback(Listener listener) {
        this. lock = new Object();
        this. listener = listener;
    }

    /**
     * Starts a fresh attempt: the old queue is cleared and any previous client closed before both
     * are replaced, so pending requests and the old connection are dropped. autoConnect is false,
     * which asks Android for a direct connection rather than a background one.
     */
    public void connect(Context context, BluetoothDevice bluetoothDevice) {
        if (this. queue != null) {
            this. queue.clear();
        }
        if (this. client != null) {
            this. client.close();
        }
        // Cleared so requests are refused until the new client reports STATE_CONNECTED.
        this. gatt = null;
        this. queue = new GattRequestQueue();
        this. client = bluetoothDevice.connectGatt(context, false, this);
    }

    /**
     * Drops queued requests, removes the listener under lock, then closes whichever client exists.
     */
    void close() {
        if (this. queue != null) {
            this. queue.clear();
        }
        // Taking lock waits for a running callback to finish before the listener goes away.
        synchronized (lock) {
            this. listener = null;
        }
        // A client still connecting, or dropped, is closed as well.
        BluetoothGatt gatt = this. gatt != null ? this. gatt : this. client;
        if (gatt != null) {
            gatt.close();
            this. gatt = null;
            this. client = null;
        }
    }

    void readSoftwareRevision() {
        // The field is read once into a local so the null check and the request use the same
        // client even if a callback changes gatt in between; every request method below follows
        // this pattern.
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            return;
        }
        // No subject is taken: a non-null string read back for softwareRevisionUuid is reported by
        // onCharacteristicRead through Listener.onSoftwareRevision.
        this. queue.enqueue(new RequestReadSoftwareRevision(gatt, this. queue));
    }

    void readHardwareRevision() {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            return;
        }
        // Reported the same way, through Listener.onHardwareRevision.
        this. queue.enqueue(new RequestReadHardwareRevision(gatt, this. queue));
    }

    void readSerialNumber() {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            return;
        }
        // Reported the same way, through Listener.onSerialNumber.
        this. queue.enqueue(new RequestReadSerialNumber(gatt, this. queue));
    }

    void writeVolume(double volume, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            // When there is no client the emitter fails immediately instead of waiting; a null
            // emitter is allowed and simply skipped.
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // volume is passed through unchanged; VolumeWrite gets the emitter as well.
        this. queue.enqueue(new VolumeWrite(gatt, volume, emitter, this. queue));
    }

    void authorize(long token, RequestAuthorization.Params authMethod, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // token and authMethod are handed together to RequestAuthorization along with emitter.
        this. queue.enqueue(new RequestAuthorization(gatt, token, authMethod, emitter, this. queue));
    }

    void readVolume(PublishSubject<Double> callback) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            // Value-returning reads report failure through the subject's onError, after which an
            // RxJava subject emits nothing more.
            if (callback != null) {
                callback.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        this. queue.enqueue(new RequestReadDoubleValue(gatt, callback, this. queue));
    }

    void readBatteryLevel(PublishSubject<Integer> callback) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (callback != null) {
                callback.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // callback is handed to RequestReadIntValue, which is typed for Integer results.
        this. queue.enqueue(new RequestReadIntValue(gatt, callback, this. queue));
    }

    void writeAudioFilterType(StethoLib.AudioFilter audioFilter, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // Sends the chosen filter type; writeAudioFilters sends the filter data itself.
        this. queue.enqueue(new RequestAudioFilterEnable(gatt, audioFilter, emitter, this. queue));
    }

    void writeAudioFilters(byte[] iirFilter, byte[] firFilter, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // Both arrays are handed to a single request rather than two.
        this. queue.enqueue(new RequestSetCurrentAudioFilter(gatt, iirFilter, firFilter, emitter, this. queue));
    }

    void writeChannelMode(byte channelMode, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // channelMode goes out through the generic single-byte request.
        this. queue.enqueue(new RequestWriteByte(gatt, channelMode, emitter, this. queue));
    }

    void readChannelMode(PublishSubject<Byte> callback) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (callback != null) {
                callback.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // callback is handed to RequestReadByteValue, typed for Byte results.
        this. queue.enqueue(new RequestReadByteValue(gatt, callback, this. queue));
    }

    void shutdown(CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // Uses the same emitter handling as the other writes.
        this. queue.enqueue(new ResetWrite(gatt, emitter, this. queue));
    }

    void setAtNotifications(boolean enabled, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // Takes an emitter, unlike setAudioLeNotifications and setGuiNotifications, which give the
        // caller no completion signal.
        this. queue.enqueue(new NotificationGattRequest(gatt, enabled, emitter, this. queue));
    }

    void sendAtCommand(String command, PublishSubject<String> callback) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (callback != null) {
                callback.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // callback here only ever receives the missing-client error; TextWrite is not given it,
        // and notifications on atCommandUuid reach Listener.onAtResponse instead.
        this. queue.enqueue(new TextWrite(gatt, command, this. queue));
    }

    void reboot(boolean toBootloader, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // toBootloader is passed through to RequestRebootToBootloader unchanged.
        this. queue.enqueue(new RequestRebootToBootloader(gatt, toBootloader, emitter, this. queue));
    }

    /**
     * Abandons the running request if it is an UploadFirmwareRequest; queued requests stay queued.
     */
    void cancelFirmwareUpload() {
        // There is no subject to fail here, so a missing client is only logged.
        if (this. gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            return;
        }
        this. queue.cancel(UploadFirmwareRequest.class);
    }

    /**
     * firmware and chunkSize go as given into one UploadFirmwareRequest; cancelFirmwareUpload
     * abandons it while it runs.
     */
    void uploadFirmware(byte[] firmware, int chunkSize, PublishSubject<ResponseData> callback) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (callback != null) {
                callback.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        this. queue.enqueue(new UploadFirmwareRequest(gatt, firmware, chunkSize, callback, this. queue));
    }

    /**
     * This method, writeDisplayPoint and writeDisplay all queue a DisplayWrite and differ only in the
     * parameter object.
     */
    void writeTouchState(DisplayWrite.TouchState touchState, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // touchState is wrapped in a TouchStateParam to fit the DisplayWrite parameter type.
        this. queue.enqueue(new DisplayWrite(gatt, new DisplayWrite.TouchStateParam(touchState), emitter, this. queue));
    }

    void writeDisplayPoint(int point, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        // point is wrapped in a PointDisplayParam for the same reason.
        this. queue.enqueue(new DisplayWrite(gatt, new DisplayWrite.PointDisplayParam(point), emitter, this. queue));
    }

    void writeDisplay(DisplayWrite.DisplayParam displayParam, CompletableSubject emitter) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            if (emitter != null) {
                emitter.onError(new Exception("Gatt is null, skipping"));
            }
            return;
        }
        this. queue.enqueue(new DisplayWrite(gatt, displayParam, emitter, this. queue));
    }

    /**
     * Uses the client passed in, not the gatt field, and bypasses the queue, so it can be called
     * from Listener.onConnected with the client given there.
     */
    void startDiscovery(BluetoothGatt bluetoothGatt) {
        bluetoothGatt.discoverServices();
    }

    void setAudioLeNotifications(boolean enabled) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            return;
        }
        // No emitter is passed, so the caller learns nothing of the outcome; changed values on
        // audioLeUuid arrive through Listener.onAudioLeData.
        this. queue.enqueue(new RequestNotificationEnable(gatt, enabled, this. queue));
    }

    void setGuiNotifications(boolean enabled) {
        BluetoothGatt gatt = this. gatt;
        if (gatt == null) {
            TLog.dev.warning(TAG, "Gatt is null, skipping");
            return;
        }
        // Changed values on vendorStreamUuid are turned into GuiData for Listener.onGuiData.
        this. queue.enqueue(new RequestGuiData(gatt, enabled, this. queue));
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        synchronized (lock) {
            TLog.dev.debug(TAG, "onConnectionStateChange, newState: " + newState + ", status: " + status);
            // After close the listener is null, so the state change is dropped and gatt is not
            // updated either.
            if (this. listener == null) {
                return;
            }
            // Any non-success status counts as failure whatever newState says, and leaves gatt as
            // it was; with success only CONNECTED and DISCONNECTED are acted on, and other states
            // are only logged.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (newState == BluetoothGatt.STATE_CONNECTED) {
                    // Stored before the listener runs, so requests issued from onConnected are
                    // accepted.
                    this. gatt = bluetoothGatt;
                    this. listener.onConnected(bluetoothGatt);
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    this. gatt = null;
                    this. listener.onDisconnected();
                }
            } else {
                this. listener.onConnectionFailed();
            }
        }
    }


    @Override
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        synchronized (lock) {
            TLog.dev.debug(TAG, "onServicesDiscovered");
            if (this. listener == null) {
                return;
            }
            // status is not consulted; the listener hears about discovery only when the vendor
            // service is present and not at all otherwise.
            if (bluetoothGatt.getService(BleScanner.vendorServiceUuid) != null) {
                this. listener.onServiceFound(BleScanner.vendorServiceUuid);
            }
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        synchronized (lock) {
            TLog.dev.debug(TAG, "onCharacteristicChanged: " + bluetoothGattCharacteristic.getUuid());
            if (this. listener == null) {
                return;
            }
            // Routes by characteristic UUID; a change on any other characteristic is logged and
            // ignored. Both wrappers return null when the characteristic has no value, and that
            // null is passed on to the listener.
            if (BleScanner.audioLeUuid.equals(bluetoothGattCharacteristic.getUuid())) {
                this. listener.onAudioLeData(GattPayload.fromCharacteristic(bluetoothGattCharacteristic));
            } else if (BleScanner.vendorStreamUuid.equals(bluetoothGattCharacteristic.getUuid())) {
                this. listener.onGuiData(GuiData.Companion.fromCharacteristic(bluetoothGattCharacteristic));
            }
            else if (BleScanner.atCommandUuid.equals(bluetoothGattCharacteristic.getUuid())) {
                // The string is decoded from offset 0 and forwarded only when present; it is
                // decoded twice, once for the check and once for the call.
                if (bluetoothGattCharacteristic.getStringValue(0) != null){
                    this. listener.onAtResponse(bluetoothGattCharacteristic.getStringValue(0));
                }

            }
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        synchronized (lock) {
            TLog.dev.debug(TAG, "onCharacteristicRead");
            if (this. listener == null) {
                return;
            }
            // Identity reads are reported to the listener by UUID; reads of any other
            // characteristic reach their requests only through the queue below.
            if (BleScanner.softwareRevisionUuid.equals(bluetoothGattCharacteristic.getUuid())) {
                if (bluetoothGattCharacteristic.getStringValue(0) != null){
                    this. listener.onSoftwareRevision(bluetoothGattCharacteristic.getStringValue(0));
                }

            } else if (BleScanner.hardwareRevisionUuid.equals(bluetoothGattCharacteristic.getUuid())) {
                if (bluetoothGattCharacteristic.getStringValue(0) != null){
                    this. listener.onHardwareRevision(bluetoothGattCharacteristic.getStringValue(0));
                }

            } else if (BleScanner.serialNumberUuid.equals(bluetoothGattCharacteristic.getUuid())) {
                if (bluetoothGattCharacteristic.getStringValue(0) != null) {
                    this. listener.onSerialNumber(bluetoothGattCharacteristic.getStringValue(0));
                }
            }
            // The queue is told of every read, matched or not, with a success flag; this runs
            // after any listener call and is skipped entirely while the listener is null.
            this. queue.onCharacteristicRead(bluetoothGattCharacteristic, status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        synchronized (lock) {
            TLog.dev.debug(TAG, "onCharacteristicWrite");
            this. pendingCharacteristic = bluetoothGattCharacteristic;
            // Unlike the read path there is no listener check, so write results reach the queue
            // even after close.
            this. queue.onCharacteristicWrite(bluetoothGattCharacteristic, status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    @Override
    public void onReliableWriteCompleted(BluetoothGatt bluetoothGatt, int status) {
        synchronized (lock) {
            TLog.dev.debug(TAG, "onReliableWriteCompleted");
            // Passes the characteristic from the last onCharacteristicWrite, or null if none
            // arrived since the previous reliable write, then clears it so it is not reused.
            this. queue.onReliableWriteCompleted(this. pendingCharacteristic, status == BluetoothGatt.GATT_SUCCESS);
            this. pendingCharacteristic = null;
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt bluetoothGatt, BluetoothGattDescriptor bluetoothGattDescriptor, int status) {
        synchronized (lock) {
            TLog.dev.debug(TAG, "onDescriptorWrite");
            // Descriptor write outcomes go straight to the queue; no state is kept for them here.
            this. queue.onDescriptorWrite(bluetoothGattDescriptor, status == BluetoothGatt.GATT_SUCCESS);
        }
    }

    static {
        TAG = "bxj";
    }

    /**
     * Every method is called while lock is held and only while a listener is set, so
     * implementations never run concurrently with one another from these callbacks.
     */
    interface Listener {
        /**
         * gatt has already been set to this client when this runs.
         */
        void onConnected(BluetoothGatt bluetoothGatt);

        void onDisconnected();

        void onConnectionFailed();

        /**
         * May receive null when the changed characteristic had no value.
         */
        void onAudioLeData(GattPayload gattPayload);

        /**
         * May receive null for the same reason.
         */
        void onGuiData(GuiData guiData);

        /**
         * The string passed here and to the other string callbacks is never null, because each
         * caller checks it first.
         */
        void onSoftwareRevision(String softwareRevision);

        void onHardwareRevision(String hardwareRevision);

        void onSerialNumber(String serialNumber);

        /**
         * Called only with BleScanner.vendorServiceUuid.
         */
        void onServiceFound(UUID uuid);

        void onAtResponse(String response);
    }
}
