/*
 * Manages a stethoscope's Bluetooth LE connection and exposes its operations as RxJava streams.
 * connect records the device, arms a 30-second connect watchdog and starts an attempt through a
 * StethoGattCallback built by connectionFactory; progress is published on connectionSubject. The
 * Listener callbacks move the state forward: a link sets connected, a discovered service publishes
 * connected, a failed attempt is retried up to five times, and a loss tears everything down. The
 * flags connected, reconnecting and retryCount are shared between public calls and callbacks;
 * among the public methods, only connect and disconnect are synchronized.
 */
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
 * setVolume, are not completed by any callback in this class. The read-type ones are completed
 * by the Listener callbacks below.
 */
public class StethoscopeManager implements StethoGattCallback.Listener {

    private static final String TAG = "bxl";

    private Context context;
    /**
     * Replays the latest connection event to each new subscriber. It is null after disconnect and
     * is rebuilt by connect when it is missing or the link is down.
     */
    private BehaviorSubject<ConnectionEventWrapper> connectionSubject;
    /**
     * Builds the GATT callback object for each connection attempt. The constructor installs one
     * that just calls the StethoGattCallback constructor.
     */
    interface ConnectionFactory {
        StethoGattCallback create(StethoGattCallback.Listener listener);
    }

    /**
     * Callback for the current attempt. startConnection replaces it and disconnect sets it to
     * null, so between a disconnect and the next attempt, operations rely on their guards not to
     * reach it.
     */
    private StethoGattCallback ble;
    /**
     * Set by onConnected, before services are discovered. It is cleared by a link loss, by a
     * failed attempt and by disconnect.
     */
    private boolean connected;
    /**
     * True from startConnection until a service is found or disconnect runs. onConnectionFailed
     * retries only while it is set.
     */
    private boolean reconnecting;
    /**
     * Reset to zero by connect. Each retried attempt adds one, allowing at most five retries.
     */
    private int retryCount;
    /**
     * Device to connect to. While it is null, every operation returns its not-connected error.
     */
    private Stethoscope stethoscope;

    private PublishSubject<String> softwareRevisionEmitter;
    private PublishSubject<String> hardwareRevisionEmitter;
    private PublishSubject<String> serialNumberEmitter;
    private CompletableSubject authorizationEmitter;

    private CompletableSubject volumeEmitter;
    private PublishSubject<Double> volumeReadEmitter;
    private PublishSubject<Integer> batteryLevelEmitter;
    private CompletableSubject filterTypeEmitter;
    private CompletableSubject channelModeEmitter;
    private PublishSubject<Byte> channelModeReadEmitter;
    private CompletableSubject shutdownEmitter;
    private CompletableSubject atNotificationsEmitter;

    /**
     * Fed +INITSTAT lines by onAtResponse. Nothing in this class completes it.
     */
    private PublishSubject<String> initStatusEmitter;

    private CompletableSubject rebootEmitter;
    private PublishSubject<ResponseData> firmwareUploadEmitter;
    private CompletableSubject displayEmitter;
    private CompletableSubject filterTablesEmitter;

    /**
     * Receives GUI data from onGuiData while a subscription is active.
     */
    private PublishSubject<GuiData> guiEmitter;
    private PublishSubject<GattPayload> audioLeEmitter;

    /**
     * Armed by connect for 30 s and stopped when a service is found. Its timeout behavior is in
     * createConnectWatchdog.
     */
    private final Watchdog connectWatchdog;
    /**
     * Armed only by readInitStatus and stopped by any onAtResponse call. On timeout it errors
     * the enable and init-status emitters, each only if it is non-null and not yet
     * terminated.
     */
    private final Watchdog atWatchdog = new Watchdog(new Watchdog.TimeoutListener() {
        @Override
        public void onTimeout() {
            TLog.dev.error(TAG, "AT watchdog timeout");

            if (atNotificationsEmitter != null && !(atNotificationsEmitter.hasComplete() || atNotificationsEmitter.hasThrowable())) {
                atNotificationsEmitter.onError(new Exception("AT watchdog timeout"));
            }

            if (initStatusEmitter != null && !(initStatusEmitter.hasComplete() || initStatusEmitter.hasThrowable())) {
                initStatusEmitter.onError(new Exception("AT watchdog timeout"));
            }
        }
    });

    private ConnectionFactory connectionFactory;

    /**
     * Keeps the Context for ble.connect. No connection starts until connect is called.
     */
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
     * With a null device it returns an error stream and changes no state. Otherwise it records the
     * device and resets the retry count. If the subject is missing or the link is down, it arms
     * the watchdog, makes a fresh subject and starts an attempt. If already connected with a
     * subject, it just returns that subject, and a new subscriber gets its latest event replayed.
     */
    public synchronized Observable<ConnectionEventWrapper> connect(
            Stethoscope stethoscope,
            StethoLib.BootMode bootMode,
            BluetoothAdapter bluetoothAdapter
    ) {
        if(stethoscope == null) {
            return Observable.error(new Throwable("Stethoscope is null"));
        }

        this.stethoscope = stethoscope;
        retryCount = 0;

        if (connectionSubject == null || !connected) {
            startConnectTimeout();
            connectionSubject = SubjectUtils.resetSubject(connectionSubject);

            // Inside the outer branch this is false only when the link is up but the subject was
            // missing. In that case no attempt is made, and the armed watchdog later returns early
            // because connected is true.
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
        // Runs after ble has been nulled, so it skips the notification call and only completes and
        // clears the audio subject.
        unsubscribeFromAudioLeNotifications();
        // Clearing the device makes every operation method fail its guard until the next connect.
        stethoscope = null;

        if (connectionSubject != null && !(connectionSubject.hasComplete() || connectionSubject.hasThrowable())) {

            if (!hardError) {
                connectionSubject.onNext(new ConnectionEventWrapper(StethoscopeConnectionObserver.ConnectionEvent.disconnected));
                connectionSubject.onComplete();
            } else if (connectionSubject.hasObservers() && !(connectionSubject.hasComplete() || connectionSubject.hasThrowable())) {
                connectionSubject.onError(new Exception("Connection error"));
            }

            // Dropped so that the next connect builds a new subject.
            connectionSubject = null;

        }

    }

    /**
     * The reply arrives through onSoftwareRevision, which emits one value, completes and clears
     * softwareRevisionEmitter.
     */
    public Observable<String> readSoftwareRevision() {
        // Every operation uses this guard: a device must be set and connected must be true,
        // otherwise an error stream is returned and no emitter is touched.
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        // onSoftwareRevision settles whichever subject this field holds when the reply arrives.
        softwareRevisionEmitter = SubjectUtils.resetSubject(softwareRevisionEmitter);

        try {
            ble.readSoftwareRevision();
        }
        catch (Exception ex) {
            softwareRevisionEmitter.onError(ex);
            // Clearing the field makes a late reply be ignored by onSoftwareRevision's null check.
            softwareRevisionEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return softwareRevisionEmitter;
    }

    /**
     * The reply arrives through onHardwareRevision, which emits once, completes and clears
     * hardwareRevisionEmitter.
     */
    public Observable<String> readHardwareRevision() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        hardwareRevisionEmitter = SubjectUtils.resetSubject(hardwareRevisionEmitter);

        try {
            ble.readHardwareRevision();
        }
        catch (Exception ex){
            hardwareRevisionEmitter.onError(ex);
            hardwareRevisionEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return hardwareRevisionEmitter;
    }

    /**
     * The reply arrives through onSerialNumber, which emits once, completes and clears serialNumberEmitter.
     */
    public Observable<String> readSerialNumber() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        serialNumberEmitter = SubjectUtils.resetSubject(serialNumberEmitter);

        try {
            ble.readSerialNumber();
        }
        catch (Exception ex) {
            serialNumberEmitter.onError(ex);
            serialNumberEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return serialNumberEmitter;
    }

    public Completable authorize(final long token, final RequestAuthorization.Params authMethod) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        authorizationEmitter = SubjectUtils.resetSubject(authorizationEmitter);

        try {
            ble.authorize(token, authMethod, authorizationEmitter);
        }
        catch (Exception ex) {
            authorizationEmitter.onError(ex);
            authorizationEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return authorizationEmitter;
    }

    /**
     * A missing device is treated as a connection error. disconnect(true) runs and clears
     * connected, so the guard below then fails as well.
     */
    public Observable<GattPayload> subscribeToAudioLeNotifications() {
        TLog.dev.debug(TAG, "subscribeToAudioLeNotifications");

        if (stethoscope == null) {
            handleConnectionError();
        }

        if (!connected || stethoscope == null) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        // Payloads reach this emitter through onAudioLeData until unsubscribe or disconnect completes
        // it.
        audioLeEmitter = SubjectUtils.resetSubject(audioLeEmitter);

        try {
            ble.setAudioLeNotifications(true);
        }
        catch (Exception ex) {
            audioLeEmitter.onError(ex);
            audioLeEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return audioLeEmitter;
    }

    /**
     * Asks ble to stop audio notifications when a callback exists. If that call throws, the
     * subject gets the error and is cleared, so the completion below is skipped. Otherwise the
     * subject completes and is cleared.
     */
    public void unsubscribeFromAudioLeNotifications() {
        TLog.dev.debug(TAG,"unsubscribeFromAudioLeNotifications");

        try {
            if (ble != null) {
                ble.setAudioLeNotifications(false);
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
     * Same flow as the audio subscription, but for GUI data delivered through onGuiData.
     */
    public Observable<GuiData> subscribeToGuiNotifications() {
        if (stethoscope == null) {
            handleConnectionError();
        }

        if (!connected || stethoscope == null) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        guiEmitter = SubjectUtils.resetSubject(guiEmitter);

        try {
            ble.setGuiNotifications(true);
        }
        catch (Exception ex) {
            if(guiEmitter != null) {
                guiEmitter.onError(ex);
                guiEmitter = null;
            }
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return guiEmitter;
    }

    /**
     * Returns early when there is no subscription, unlike the audio variant, which still asks ble
     * to stop.
     */
    public void unsubscribeFromGuiNotifications() {
        if (guiEmitter == null) {
            return;
        }

        try {
            if (ble != null) {
                ble.setGuiNotifications(false);
            }
        }
        catch (Exception ex) {
            if(guiEmitter != null) {
                guiEmitter.onError(ex);
                guiEmitter = null;
            }
        }

        if(guiEmitter != null) {
            guiEmitter.onComplete();
            guiEmitter = null;
        }
    }

    public Completable setVolume(double volume) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        volumeEmitter = SubjectUtils.resetSubject(volumeEmitter);

        try {
            ble.writeVolume(volume, volumeEmitter);
        }
        catch (Exception ex) {
            volumeEmitter.onError(ex);
            volumeEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return volumeEmitter;
    }

    /**
     * The subject is passed to ble.readVolume itself. No Listener method in this class emits on
     * volumeReadEmitter.
     */
    public Observable<Double> readVolume() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        volumeReadEmitter = SubjectUtils.resetSubject(volumeReadEmitter);

        try {
            ble.readVolume(volumeReadEmitter);
        }
        catch (Exception ex) {
            volumeReadEmitter.onError(ex);
            volumeReadEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return volumeReadEmitter;

    }

    /**
     * The subject is passed to ble.readBatteryLevel. No Listener method here emits on
     * batteryLevelEmitter.
     */
    public Observable<Integer> readBatteryLevel() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        batteryLevelEmitter = SubjectUtils.resetSubject(batteryLevelEmitter);

        try {
            ble.readBatteryLevel(batteryLevelEmitter);
        }
        catch (Exception ex) {
            batteryLevelEmitter.onError(ex);
            batteryLevelEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return batteryLevelEmitter;
    }

    public Completable setAudioFilterType(StethoLib.AudioFilter filter) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        filterTypeEmitter = SubjectUtils.resetSubject(filterTypeEmitter);

        try {
            ble.writeAudioFilterType(filter, filterTypeEmitter);
        }
        catch (Exception ex) {
            filterTypeEmitter.onError(ex);
            filterTypeEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return filterTypeEmitter;
    }

    /**
     * Both tables go to ble in one call and share one subject.
     */
    public Completable setAudioFilters(byte[] iirFilter, byte[] firFilter) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        filterTablesEmitter = SubjectUtils.resetSubject(filterTablesEmitter);

        try {
            ble.writeAudioFilters(iirFilter, firFilter, filterTablesEmitter);
        }
        catch (Exception ex) {
            filterTablesEmitter.onError(ex);
            filterTablesEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return filterTablesEmitter;
    }

    public Completable setChannelMode(byte channelMode) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        channelModeEmitter = SubjectUtils.resetSubject(channelModeEmitter);

        try {
            ble.writeChannelMode(channelMode, channelModeEmitter);
        }
        catch (Exception ex) {
            channelModeEmitter.onError(ex);
            channelModeEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return channelModeEmitter;
    }

    /**
     * The subject is passed to ble.readChannelMode. No Listener method here emits on
     * channelModeReadEmitter.
     */
    public Observable<Byte> readChannelMode() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        channelModeReadEmitter = SubjectUtils.resetSubject(channelModeReadEmitter);

        try {
            ble.readChannelMode(channelModeReadEmitter);
        }
        catch (Exception ex) {
            channelModeReadEmitter.onError(ex);
            channelModeReadEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return channelModeReadEmitter;
    }

    public Completable shutdown() {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        shutdownEmitter = SubjectUtils.resetSubject(shutdownEmitter);

        try {
            ble.shutdown(shutdownEmitter);
        } catch (Exception ex) {
            shutdownEmitter.onError(ex);
            shutdownEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return shutdownEmitter;

    }

    /**
     * Besides ble, this subject is errored by atWatchdog if a readInitStatus reply is late and the
     * subject has not yet terminated.
     */
    public Completable setAtNotifications(boolean enable) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        atNotificationsEmitter = SubjectUtils.resetSubject(atNotificationsEmitter);

        try {
            ble.setAtNotifications(enable, atNotificationsEmitter);
        }
        catch (Exception ex) {
            atNotificationsEmitter.onError(ex);
            atNotificationsEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return atNotificationsEmitter;

    }

    /**
     * Sends the AT+INITSTAT? query and arms the 2000 ms AT watchdog only after the send returns
     * without throwing. Replies reach initStatusEmitter through onAtResponse.
     */
    public Observable<String> readInitStatus() {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        initStatusEmitter = SubjectUtils.resetSubject(initStatusEmitter);

        try {
            ble.sendAtCommand("AT+INITSTAT?", initStatusEmitter);
            atWatchdog.start(2000);
        }
        catch (Exception ex) {
            initStatusEmitter.onError(ex);
            initStatusEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return initStatusEmitter;

    }

    public Completable reboot(boolean toBootloader) {
        if (stethoscope == null ||!connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        rebootEmitter = SubjectUtils.resetSubject(rebootEmitter);

        try {
            ble.reboot(toBootloader, rebootEmitter);
        }
        catch (Exception ex) {
            rebootEmitter.onError(ex);
            rebootEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return rebootEmitter;
    }

    /**
     * Does nothing when not connected. Any exception from ble is caught and discarded, so the
     * caller gets no outcome either way.
     */
    public void cancelFirmwareUpload() {
        if (stethoscope == null || !connected) {
            return;
        }

        try {
            ble.cancelFirmwareUpload();
        }
        catch (Exception ex) {
        }
    }

    /**
     * The firmware bytes and chunkSize are forwarded unchanged. The subject goes to ble, and no
     * Listener method in this class emits on it.
     */
    public Observable<ResponseData> uploadFirmware(byte[] firmware, int chunkSize) {
        if (stethoscope == null || !connected) {
            return Observable.error(new Throwable("Stethoscope is not connected"));
        }

        firmwareUploadEmitter = SubjectUtils.resetSubject(firmwareUploadEmitter);

        try {
            ble.uploadFirmware(firmware, chunkSize, firmwareUploadEmitter);
        }
        catch (Exception ex) {
            firmwareUploadEmitter.onError(ex);
            firmwareUploadEmitter = null;
            return Observable.error(new Throwable("Stethoscope error", ex));
        }

        return firmwareUploadEmitter;
    }

    /**
     * Wraps the state in a StateDisplayParam and sends it through the same writeDisplay path that
     * setDisplay uses.
     */
    public Completable setDisplayState(StethoLib.StethoscopeDisplayState displayState) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        displayEmitter = SubjectUtils.resetSubject(displayEmitter);

        try {
            ble.writeDisplay(new DisplayWrite.StateDisplayParam(displayState), displayEmitter);
        }
        catch (Exception ex) {
            displayEmitter.onError(ex);
            displayEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return displayEmitter;
    }

    /**
     * setDisplayState, setDisplay, setTouchState and setDisplayPoint all store into displayEmitter, so each call overwrites the
     * field left by the previous one.
     */
    public Completable setDisplay(DisplayWrite.DisplayParam param) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        displayEmitter = SubjectUtils.resetSubject(displayEmitter);

        try {
            ble.writeDisplay(param, displayEmitter);
        }
        catch (Exception ex) {
            displayEmitter.onError(ex);
            displayEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return displayEmitter;

    }

    public Completable setTouchState(DisplayWrite.TouchState touchState) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        displayEmitter = SubjectUtils.resetSubject(displayEmitter);

        try {
            ble.writeTouchState(touchState,  displayEmitter);
        }
        catch (Exception ex) {
            displayEmitter.onError(ex);
            displayEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return displayEmitter;
    }

    public Completable setDisplayPoint(int point) {
        if (stethoscope == null || !connected) {
            return Completable.error(new Throwable("Stethoscope is not connected"));
        }

        displayEmitter = SubjectUtils.resetSubject(displayEmitter);

        try {
            ble.writeDisplayPoint(point,  displayEmitter);
        }
        catch (Exception ex) {
            displayEmitter.onError(ex);
            displayEmitter = null;
            return Completable.error(new Throwable("Stethoscope error", ex));
        }

        return displayEmitter;

    }

    /**
     * Payloads are dropped when nobody is subscribed or when the payload is null.
     */
    @Override
    public void onAudioLeData(GattPayload gattPayload) {
        if (audioLeEmitter == null) {
            return;
        }

        if(gattPayload != null) {
            audioLeEmitter.onNext(gattPayload);
        }

    }

    /**
     * Same filtering as onAudioLeData, applied to GUI data.
     */
    @Override
    public void onGuiData(GuiData data) {
        if (guiEmitter == null) {
            return;
        }

        if(data != null) {
            guiEmitter.onNext(data);
        }

    }

    @Override
    public void onAtResponse(String value) {
        // Any response stops the AT watchdog, including a null one or one unrelated to init
        // status.
        atWatchdog.stop();

        if (value == null) {
            return;
        }

        // Carriage returns and line feeds are escaped so that the reply logs on one line.
        TLog.dev.debug(TAG, "AT command read: " + value.replace("\r", "\\r").replace("\n", "\\n"));

        // Matching lines are emitted without completing the subject, so several lines can reach
        // one readInitStatus caller.
        if (value.startsWith("+INITSTAT")) {
            initStatusEmitter.onNext(value);
        }

    }

    @Override
    public void onSoftwareRevision(String value) {

        // A reply with no pending readSoftwareRevision is ignored.
        if (softwareRevisionEmitter == null) {
            return;
        }

        softwareRevisionEmitter.onNext(value);
        softwareRevisionEmitter.onComplete();
        softwareRevisionEmitter = null;
    }

    @Override
    public void onHardwareRevision(String value) {
        if (hardwareRevisionEmitter == null) {
            return;
        }

        hardwareRevisionEmitter.onNext(value);
        hardwareRevisionEmitter.onComplete();
        hardwareRevisionEmitter = null;
    }

    @Override
    public void onSerialNumber(String value) {

        if (serialNumberEmitter == null) {
            return;
        }

        serialNumberEmitter.onNext(value);
        serialNumberEmitter.onComplete();
        serialNumberEmitter = null;
    }

    /**
     * The link counts as connected from here on, but subscribers see the connected event only once
     * discovery reports a service through onServiceFound.
     */
    @Override
    public void onConnected(BluetoothGatt gatt) {
        connected = true;

        TLog.dev.debug(TAG, "onBtLeConnected");

        ble.startDiscovery(gatt);

    }

    /**
     * A lost link ends everything through disconnect(false): subscribers see disconnected and then
     * completion, and no reconnect is tried because reconnecting is cleared.
     */
    @Override
    public void onDisconnected() {
        connected = false;

        TLog.dev.debug(TAG, "onBtLeDisconnected");

        disconnect(false);
    }

    /**
     * Retries only while an attempt is in progress and the device is still set. Counts 0 to 4 each
     * lead to a retry, so the first try plus five retries gives six attempts; the sixth failure
     * goes to handleConnectionError. Retries do not restart the connect watchdog, so all attempts
     * share its 30 seconds.
     */
    @Override
    public void onConnectionFailed() {

        TLog.dev.debug(TAG, "onBtLeConnectionError");

        connected = false;

        if (reconnecting && stethoscope != null && retryCount < 5) {
            retryCount++;
            startConnection();
            return;
        }

        handleConnectionError();
    }

    /**
     * Every error path ends here in a hard disconnect, which errors connectionSubject if it is
     * observed.
     */
    private void handleConnectionError() {
        TLog.dev.debug(TAG, "handleConnectionError");

        disconnect(true);
    }

    /**
     * The UUID is not inspected; any reported service completes the connection.
     */
    @Override
    public void onServiceFound(UUID serviceUuid) {
        applyStethoscope(stethoscope);
    }

    /**
     * Stops the connect timeout, ends the retry phase and publishes connected, or disconnected if
     * the link has already dropped. onServiceFound passes in the field itself, so the assignment
     * leaves it unchanged.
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

    /**
     * On timeout it does nothing if connected is true; otherwise it ends with a hard disconnect.
     * Because it checks only that flag, a link that is up but still discovering services is left
     * running.
     */
    private Watchdog createConnectWatchdog() {
        return new Watchdog(new Watchdog.TimeoutListener() {

            @Override
            public void onTimeout() {
                if (connected) {
                    return;
                }

                TLog.dev.warning(TAG, "Connection timeout, disconnecting");
                connected = false;
                handleConnectionError();
            }
        });
    }

    /**
     * Publishes connectingBtLe, enters the retry phase and opens a new GATT connection to the
     * device's BluetoothDevice. A null device becomes a hard disconnect instead.
     */
    private void startConnection() {
        if (stethoscope == null) {
            handleConnectionError();
            return;
        }

        if (connectionSubject != null && !(connectionSubject.hasComplete() || connectionSubject.hasThrowable())) {
            connectionSubject.onNext(new ConnectionEventWrapper(StethoscopeConnectionObserver.ConnectionEvent.connectingBtLe));
        }

        reconnecting = true;

        // The old callback is closed before the field is overwritten, since it cannot be reached
        // afterwards.
        if (ble != null) {
            ble.close();
        }

        // A fresh callback is built for each attempt, and this manager is its Listener.
        ble = connectionFactory.create(this);
        ble.connect(context, stethoscope.getBtDevice());
    }

    private void cancelConnectTimeout() {
        connectWatchdog.stop();
    }

    private void startConnectTimeout() {
        // 30 * 1000 = 30,000 ms, one budget covering the whole connect, including retries and
        // service discovery.
        connectWatchdog.start(30 * 1000);
    }

}
