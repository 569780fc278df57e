package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.torlarel.lib.StethoLib;
import com.torlarel.lib.Stethoscope;
import com.torlarel.lib.bluetooth.gatt.requests.RequestAuthorization;
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver;

import java.util.UUID;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Owns one GATT connection to a stethoscope. Each request method stores an emitter in a field,
 * hands the request to ble and returns that emitter. If ble throws, the emitter is errored and
 * cleared, and a separate error is returned. Emitters passed into ble calls, such as authorize and
 * setFrequency, are not completed by any callback in this class. The read-type ones are completed
 * by the Listener callbacks below.
 */
public class StethoscopeManager implements StethoGattCallback.Listener {

    private static final String TAG = "bxl";

    private Context context;
    private BehaviorSubject<ConnectionEventWrapper> connectionSubject;
    interface ConnectionFactory {
        StethoGattCallback create(StethoGattCallback.Listener listener);
    }

    private StethoGattCallback ble;
    private boolean connected;
    private boolean reconnecting;
    private int retryCount;
    private Stethoscope stethoscope;

    private PublishSubject<String> versionEmitter;
    private PublishSubject<String> serialEmitter;
    private PublishSubject<String> modelEmitter;
    private CompletableSubject authorizationEmitter;

    private CompletableSubject frequencyEmitter;
    private PublishSubject<Double> doubleEmitter;
    private PublishSubject<Integer> integerEmitter;
    private CompletableSubject settingEmitter;
    private CompletableSubject byteEmitter;
    private PublishSubject<Byte> byteValueEmitter;
    private CompletableSubject booleanEmitter;
    private CompletableSubject enableEmitter;

    private PublishSubject<String> initStatusEmitter;

    private CompletableSubject toggleEmitter;
    private PublishSubject<ResponseData> dataEmitter;
    private CompletableSubject stateEmitter;
    private CompletableSubject bytesEmitter;

    private PublishSubject<GuiData> audioEmitter;
    private PublishSubject<GattPayload> audioLeEmitter;

    private final Watchdog connectWatchdog;
    /**
     * Armed only by readInitStatus and stopped by any onNotifyString call. On timeout it errors
     * the enable and init-status emitters, each only if it is non-null and not yet
     * terminated.
     */
    private final Watchdog atWatchdog = new Watchdog(new Watchdog.TimeoutListener() {
        @Override
        public void onTimeout() {
            TLog.dev.error(TAG, "AT watchdog timeout");

            if (enableEmitter != null && !(enableEmitter.hasComplete() || enableEmitter.hasThrowable())) {
                enableEmitter.onError(new Exception("AT watchdog timeout"));
            }

            if (initStatusEmitter != null && !(initStatusEmitter.hasComplete() || initStatusEmitter.hasThrowable())) {
                initStatusEmitter.onError(new Exception("AT watchdog timeout"));
            }
        }
    });

    private ConnectionFactory connectionFactory;

    public StethoscopeManager(Context context) {
        this.context = context;
        this.connectWatchdog = createConnectWatchdog();
        this.connectionFactory = new ConnectionFactory() {

            @Override
            public StethoGattCallback create(StethoGattCallback.Listener listener) {
                return new StethoGattCallback(listener);
            }
        };
    }

    /**
     * A null stethoscope fails at once and changes no state. If a link is up and a subject exists,
     * that subject is returned and nothing restarts. Each call resets retryCount, so
     * onConnectionFailed again allows up to 5 retries.
     */
    public synchronized Observable<ConnectionEventWrapper> connect(
            Stethoscope stethoscope,
            StethoLib.BootMode bootMode,
            BluetoothAdapter bluetoothManager
    ) {
        if(stethoscope == null) {
            return Observable.error(new Throwable("Stethoscope is null"));
        }

        this.stethoscope = stethoscope;
        retryCount = 0;

        if (connectionSubject == null || !connected) {
            // Armed before any attempt starts, so an attempt that never calls back ends in
            // disconnect(true) after 30 * 1000 = 30 000 ms. The handler does nothing once
            // connected is true.
            startConnectTimeout();
            connectionSubject = SubjectUtils.resetSubject(connectionSubject);

            // With a link already up but no subject, only a fresh subject is made and no new
            // attempt starts.
            if (!connected) {
                startConnection();
            }

        }

        return connectionSubject;
    }

    /**
     * Later calls find ble and the subject already null, so repeated calls emit nothing more. When
     * hardError is false, subscribers get the disconnected event and then completion. When it is
     * true, they get an error instead, if it has observers and is not terminated.
     */
    public synchronized void disconnect(boolean hardError) {
        if (ble != null) {
            ble.close();
            ble = null;
        }
        connected = false;
        reconnecting = false;
        // Completes any audio LE subscriber, or errors it if disabling notifications throws.
        unsubscribeFromAudioLeNotifications();
        stethoscope = null;

        if (connectionSubject != null && !(connectionSubject.hasComplete() || connectionSubject.hasThrowable())) {

            if (!hardError) {
                connectionSubject.onNext(new ConnectionEventWrapper(StethoscopeConnectionObserver.ConnectionEvent.disconnected));
                connectionSubject.onComplete();
            } else if (connectionSubject.hasObservers() && !(connectionSubject.hasComplete() || connectionSubject.hasThrowable())) {
                connectionSubject.onError(new Exception("Connection error"));
            }

            // Cleared in both branches so the next connect() builds a new subject instead of
            // returning a finished one.
            connectionSubject = null;

        }

    }

    /**
     * The reply arrives through onDeviceName, which emits one value, completes and clears
     * versionEmitter.
     */
    public Observable<String> readVersion() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        versionEmitter = SubjectUtils.resetSubject(versionEmitter);

        try {
            ble.enqueueRead();
        }
        catch (Exception ex) {
            versionEmitter.onError(ex);
            versionEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return versionEmitter;
    }

    /**
     * The reply arrives through onSerialNumber, which emits once, completes and clears
     * serialEmitter.
     */
    public Observable<String> readSerial() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        serialEmitter = SubjectUtils.resetSubject(serialEmitter);

        try {
            ble.enqueueWrite();
        }
        catch (Exception ex){
            serialEmitter.onError(ex);
            serialEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return serialEmitter;
    }

    /**
     * The reply arrives through onVersion, which emits once, completes and clears modelEmitter.
     */
    public Observable<String> readModel() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        modelEmitter = SubjectUtils.resetSubject(modelEmitter);

        try {
            ble.enqueueNotify();
        }
        catch (Exception ex) {
            modelEmitter.onError(ex);
            modelEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return modelEmitter;
    }

    public Completable authorize(final long serial, final RequestAuthorization.Params mode) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        authorizationEmitter = SubjectUtils.resetSubject(authorizationEmitter);

        try {
            ble.authorize(serial, mode, authorizationEmitter);
        }
        catch (Exception ex) {
            authorizationEmitter.onError(ex);
            authorizationEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return authorizationEmitter;
    }

    public Observable<GattPayload> subscribeToAudioLeNotifications() {
        TLog.dev.debug(TAG, "subscribeToAudioLeNotifications");

        // A missing stethoscope first runs disconnect(true), so any connection subject is torn
        // down before this call fails.
        if (stethoscope == null) {
            handleConnectionError();
        }

        if (!connected || stethoscope == null) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        // Payloads reach this emitter through onRawData until unsubscribe or disconnect completes
        // it.
        audioLeEmitter = SubjectUtils.resetSubject(audioLeEmitter);

        try {
            ble.enableNotifications(true);
        }
        catch (Exception ex) {
            audioLeEmitter.onError(ex);
            audioLeEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return audioLeEmitter;
    }

    /**
     * Sends the disable request whenever ble exists, even with no subscriber. A throw errors the
     * subscriber; otherwise it is completed. Either way the field ends null.
     */
    public void unsubscribeFromAudioLeNotifications() {
        TLog.dev.debug(TAG,"unsubscribeFromAudioLeNotifications");

        try {
            if (ble != null) {
                ble.enableNotifications(false);
            }
        }
        catch (Exception ex) {
            TLog.dev.error(ex, TAG,"Error while unsubscribe");

            if(audioLeEmitter != null) {
                audioLeEmitter.onError(ex);
                audioLeEmitter = null;
            }
        }

        if(audioLeEmitter != null) {
            audioLeEmitter.onComplete();
            audioLeEmitter = null;
        }

    }

    /**
     * Same flow as the LE variant; data arrives through onGuiData.
     */
    public Observable<GuiData> subscribeToAudioNotifications() {
        if (stethoscope == null) {
            handleConnectionError();
        }

        if (!connected || stethoscope == null) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        audioEmitter = SubjectUtils.resetSubject(audioEmitter);

        try {
            ble.disableNotifications(true);
        }
        catch (Exception ex) {
            if(audioEmitter != null) {
                audioEmitter.onError(ex);
                audioEmitter = null;
            }
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return audioEmitter;
    }

    public void unsubscribeFromAudioNotifications() {
        // Unlike the LE variant, nothing is sent at all when there is no subscriber.
        if (audioEmitter == null) {
            return;
        }

        try {
            if (ble != null) {
                ble.disableNotifications(false);
            }
        }
        catch (Exception ex) {
            if(audioEmitter != null) {
                audioEmitter.onError(ex);
                audioEmitter = null;
            }
        }

        if(audioEmitter != null) {
            audioEmitter.onComplete();
            audioEmitter = null;
        }
    }

    public Completable setFrequency(double frequency) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        frequencyEmitter = SubjectUtils.resetSubject(frequencyEmitter);

        try {
            ble.writeDouble(frequency, frequencyEmitter);
        }
        catch (Exception ex) {
            frequencyEmitter.onError(ex);
            frequencyEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return frequencyEmitter;
    }

    public Observable<Double> readDoubleValue() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        doubleEmitter = SubjectUtils.resetSubject(doubleEmitter);

        try {
            ble.readDouble(doubleEmitter);
        }
        catch (Exception ex) {
            doubleEmitter.onError(ex);
            doubleEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return doubleEmitter;

    }

    public Observable<Integer> readIntegerValue() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        integerEmitter = SubjectUtils.resetSubject(integerEmitter);

        try {
            ble.readInt(integerEmitter);
        }
        catch (Exception ex) {
            integerEmitter.onError(ex);
            integerEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return integerEmitter;
    }

    public Completable applySetting(StethoLib.AudioFilter filter) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        settingEmitter = SubjectUtils.resetSubject(settingEmitter);

        try {
            ble.writeMode(filter, settingEmitter);
        }
        catch (Exception ex) {
            settingEmitter.onError(ex);
            settingEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return settingEmitter;
    }

    public Completable writeBytes(byte[] key, byte[] iv) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        bytesEmitter = SubjectUtils.resetSubject(bytesEmitter);

        try {
            ble.writeKeyPair(key, iv, bytesEmitter);
        }
        catch (Exception ex) {
            bytesEmitter.onError(ex);
            bytesEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return bytesEmitter;
    }

    public Completable writeByte(byte option) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        byteEmitter = SubjectUtils.resetSubject(byteEmitter);

        try {
            ble.writeByte(option, byteEmitter);
        }
        catch (Exception ex) {
            byteEmitter.onError(ex);
            byteEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return byteEmitter;
    }

    public Observable<Byte> readByteValue() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        byteValueEmitter = SubjectUtils.resetSubject(byteValueEmitter);

        try {
            ble.readByte(byteValueEmitter);
        }
        catch (Exception ex) {
            byteValueEmitter.onError(ex);
            byteValueEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return byteValueEmitter;
    }

    public Completable readFlag() {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        booleanEmitter = SubjectUtils.resetSubject(booleanEmitter);

        try {
            ble.initialize(booleanEmitter);
        } catch (Exception ex) {
            booleanEmitter.onError(ex);
            booleanEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return booleanEmitter;

    }

    public Completable setEnabled(boolean enable) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        enableEmitter = SubjectUtils.resetSubject(enableEmitter);

        try {
            ble.writeFlag(enable, enableEmitter);
        }
        catch (Exception ex) {
            enableEmitter.onError(ex);
            enableEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return enableEmitter;

    }

    /**
     * Sends the AT query and returns a stream that is never completed here; each +INITSTAT reply
     * is emitted to it.
     */
    public Observable<String> readInitStatus() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        initStatusEmitter = SubjectUtils.resetSubject(initStatusEmitter);

        try {
            ble.readString("AT+INITSTAT?", initStatusEmitter);
            // Armed only after readString returns, so a synchronous throw leaves no watchdog
            // running.
            atWatchdog.start(2000);
        }
        catch (Exception ex) {
            initStatusEmitter.onError(ex);
            initStatusEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return initStatusEmitter;

    }

    public Completable setAudioFlag(boolean enable) {
        if (stethoscope == null ||!connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        toggleEmitter = SubjectUtils.resetSubject(toggleEmitter);

        try {
            ble.writeEnabled(enable, toggleEmitter);
        }
        catch (Exception ex) {
            toggleEmitter.onError(ex);
            toggleEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return toggleEmitter;
    }

    /**
     * Drops pending requests on ble. Does nothing when not connected, and any exception is
     * ignored.
     */
    public void release() {
        if (stethoscope == null || !connected) {
            return;
        }

        try {
            ble.cancelPending();
        }
        catch (Exception ex) {
        }
    }

    public Observable<ResponseData> readData(byte[] command, int length) {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        dataEmitter = SubjectUtils.resetSubject(dataEmitter);

        try {
            ble.readPacket(command, length, dataEmitter);
        }
        catch (Exception ex) {
            dataEmitter.onError(ex);
            dataEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return dataEmitter;
    }

    public Completable setDisplayState(StethoLib.StethoscopeDisplayState displayState) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        stateEmitter = SubjectUtils.resetSubject(stateEmitter);

        try {
            ble.writeConfig(new DisplayWrite.StateDisplayParam(displayState), stateEmitter);
        }
        catch (Exception ex) {
            stateEmitter.onError(ex);
            stateEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return stateEmitter;
    }

    /**
     * setDisplayState, setOption, setMode and setLevel all store into stateEmitter, so each call overwrites the
     * field left by the previous one.
     */
    public Completable setOption(DisplayWrite.DisplayParam param) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        stateEmitter = SubjectUtils.resetSubject(stateEmitter);

        try {
            ble.writeConfig(param, stateEmitter);
        }
        catch (Exception ex) {
            stateEmitter.onError(ex);
            stateEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return stateEmitter;

    }

    public Completable setMode(DisplayWrite.TouchState touchState) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        stateEmitter = SubjectUtils.resetSubject(stateEmitter);

        try {
            ble.writeSetting(touchState,  stateEmitter);
        }
        catch (Exception ex) {
            stateEmitter.onError(ex);
            stateEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return stateEmitter;
    }

    public Completable setLevel(int value) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        stateEmitter = SubjectUtils.resetSubject(stateEmitter);

        try {
            ble.writeInt(value,  stateEmitter);
        }
        catch (Exception ex) {
            stateEmitter.onError(ex);
            stateEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return stateEmitter;

    }

    @Override
    public void onRawData(GattPayload gattPayload) {
        // Payloads with no subscriber, and null payloads, are dropped.
        if (audioLeEmitter == null) {
            return;
        }

        if(gattPayload != null) {
            audioLeEmitter.onNext(gattPayload);
        }

    }

    @Override
    public void onGuiData(GuiData data) {
        if (audioEmitter == null) {
            return;
        }

        if(data != null) {
            audioEmitter.onNext(data);
        }

    }

    @Override
    public void onNotifyString(String value) {
        // Stopped before the null check, so any notification, even a null one, disarms the 2000 ms
        // timeout.
        atWatchdog.stop();

        if (value == null) {
            return;
        }

        TLog.dev.debug(TAG, "AT command read: " + value.replace("\r", "\\r").replace("\n", "\\n"));

        // Only +INITSTAT replies are forwarded; other AT responses are just logged.
        if (value.startsWith("+INITSTAT")) {
            initStatusEmitter.onNext(value);
        }

    }

    @Override
    public void onDeviceName(String name) {

        // A reply with no pending readVersion is ignored.
        if (versionEmitter == null) {
            return;
        }

        versionEmitter.onNext(name);
        versionEmitter.onComplete();
        versionEmitter = null;
    }

    @Override
    public void onSerialNumber(String value) {
        if (serialEmitter == null) {
            return;
        }

        serialEmitter.onNext(value);
        serialEmitter.onComplete();
        serialEmitter = null;
    }

    @Override
    public void onVersion(String value) {

        if (modelEmitter == null) {
            return;
        }

        modelEmitter.onNext(value);
        modelEmitter.onComplete();
        modelEmitter = null;
    }

    @Override
    public void onConnected(BluetoothGatt gatt) {
        // connected becomes true here, but the connected event waits for onServiceFound after
        // discovery. From now on the connect watchdog takes no action.
        connected = true;

        TLog.dev.debug(TAG, "onBtLeConnected");

        ble.startDiscovery(gatt);

    }

    @Override
    public void onDisconnected() {
        connected = false;

        TLog.dev.debug(TAG, "onBtLeDisconnected");

        // A remote drop is handled as a normal disconnect: subscribers get the disconnected event
        // and completion, not an error.
        disconnect(false);
    }

    @Override
    public void onConnectionFailed() {

        TLog.dev.debug(TAG, "onBtLeConnectionError");

        connected = false;

        // Retries only during the connect phase, since reconnecting is cleared once a service is
        // found. retryCount starts at 0 after connect, so there are at most 5 retries, or 6
        // attempts in total.
        if (reconnecting && stethoscope != null && retryCount < 5) {
            retryCount++;
            startConnection();
            return;
        }

        handleConnectionError();
    }

    private void handleConnectionError() {
        TLog.dev.debug(TAG, "handleConnectionError");

        // hardError is true, so the subject errors instead of completing.
        disconnect(true);
    }

    @Override
    public void onServiceFound(UUID serviceUuid) {
        applyStethoscope(stethoscope);
    }

    /**
     * Ends the connect phase: stops the 30 s watchdog, stops retries and reports connected. It
     * reports disconnected instead if the link dropped in the meantime.
     */
    private void applyStethoscope(Stethoscope stethoscope) {

        cancelConnectTimeout();

        this.stethoscope = stethoscope;

        reconnecting = false;

        if (connectionSubject != null && !(connectionSubject.hasComplete() || connectionSubject.hasThrowable())) {
            connectionSubject.onNext(new ConnectionEventWrapper(
                connected ? StethoscopeConnectionObserver.ConnectionEvent.connected :
                StethoscopeConnectionObserver.ConnectionEvent.disconnected
            ));
        }

    }

    private Watchdog createConnectWatchdog() {
        return new Watchdog(new Watchdog.TimeoutListener() {

            @Override
            public void onTimeout() {
                // A link that is up but never reports a service is not torn down by this timer.
                if (connected) {
                    return;
                }

                TLog.dev.warning(TAG, "Connection timeout, disconnecting");
                connected = false;
                handleConnectionError();
            }
        });
    }

    private void startConnection() {
        // A null stethoscope aborts with disconnect(true) instead of starting an attempt.
        if (stethoscope == null) {
            handleConnectionError();
            return;
        }

        if (connectionSubject != null && !(connectionSubject.hasComplete() || connectionSubject.hasThrowable())) {
            connectionSubject.onNext(new ConnectionEventWrapper(StethoscopeConnectionObserver.ConnectionEvent.connectingBtLe));
        }

        reconnecting = true;

        // The previous callback is closed before being replaced, so ble only refers to the latest
        // attempt.
        if (ble != null) {
            ble.close();
        }

        ble = connectionFactory.create(this);
        ble.connect(context, stethoscope.getBtDevice());
    }

    private void cancelConnectTimeout() {
        connectWatchdog.stop();
    }

    private void startConnectTimeout() {
        connectWatchdog.start(30 * 1000);
    }

}
