/*
 * Wraps a BLE stethoscope behind one object that scans, connects, reads device facts, writes
 * settings, drives the display, records audio and uploads firmware. Nearly every device operation
 * first checks the StethoscopeManager held in device, which is created only by connect and then
 * kept. It subscribes to that manager's Rx stream on the IO scheduler and relays the result to the
 * caller's observer, mostly on the main scheduler. readStethoscopeVersion stores the hardware and
 * firmware versions that checkVersionCompatibility and the display writes later gate on, so call
 * it after connecting. Instance state covers the connected stethoscope, the versions, the audio
 * session and the firmware upload subscription; a static main-thread handler holds delayed display
 * steps.
 */
package com.torlarel.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.torlarel.lib.bluetooth.gatt.requests.RequestAuthorization;
import com.torlarel.lib.callbacks.FindStethoscopesObserver;
import com.torlarel.lib.callbacks.StethoscopeAudioObserver;
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver;
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver.ConnectionEvent;
import com.torlarel.lib.callbacks.StethoscopeGuiObserver;
import com.torlarel.lib.callbacks.StethoscopeReadObserver;
import com.torlarel.lib.callbacks.StethoscopeVersionObserver;
import com.torlarel.lib.callbacks.StethoscopeWriteObserver;
import com.torlarel.lib.callbacks.UploadFirmwareObserver;

import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.AppConfig2;
import unnamed.TLog;
import unnamed.AudioLeReader;
import unnamed.ByteStrings;
import unnamed.ConnectionEventWrapper;
import unnamed.DisplayWrite;
import unnamed.EmptyObserver;
import unnamed.FileFormatProvider;
import unnamed.FirmwareUpdater;
import unnamed.GuiReader;
import unnamed.ResponseData;
import unnamed.SchedulerProviders.DefaultSchedulers;
import unnamed.SchedulerProviders.Schedulers;
import unnamed.StethoscopeGuiDriver2;
import unnamed.StethoscopeManager;
import unnamed.BleScanner;
import unnamed.LeScanner;

public class StethoLib {
    private static final String TAG = "StethoLib";
    /**
     * Static, so every StethoLib instance shares it. Delayed display steps are queued here, and
     * removeCallbacksAndMessages(null) on it drops every pending post at once, whichever instance
     * queued it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Gates only the display, new-display, touch-state and audio-point writes; the compatibility
     * checks use minSupportedFirmwareVersion.
     */
    public static final StethoVersion MIN_FIRMWARE_VERSION =  new StethoVersion("1.1.7");
    /**
     * Parsed as 2.2.0. Both readStethoscopeVersion and checkVersionCompatibility reject a hardware
     * version below it.
     */
    public static final StethoVersion MIN_HARDWARE_VERSION = new StethoVersion("2.2.0");
    //supported firmware major version
    public static final int SUPPORTED_FIRMWARE_MAJOR_VERSION = 5;
    //minimum battery level to perform update
    public static final int MINIMAL_BATTERY_LEVEL_FOR_FIRMWARE_UPDATE = 20;
    /**
     * Set once in the constructor from AppConfig2. The StethoVersion constructor throws
     * IllegalArgumentException on an unparsable string, so a bad configured value makes the
     * StethoLib constructor throw.
     */
    private StethoVersion minSupportedFirmwareVersion;
    /**
     * Scheduler provider used by Stethoscope observables
     */
    private Schedulers schedulers;
    /**
     * Driver used by {@link com.torlarel.lib.StethoLib} to perform BLE related operations
     */
    private StethoscopeManager device;
    /**
     * Factory used to create Stethoscope drivers
     */
    private DriverFactory driverFactory;

    /**
     * Currently connected stethoscope, null if disconnected
     */
    private Stethoscope stethoscope;

    /**
     * Null until readStethoscopeVersion parses the hardware string. It is stored before the
     * minimum check, so an unsupported value stays here.
     */
    private StethoVersion hardwareVersion;
    /**
     * Null until the firmware string is read. While it is null, the display, touch-state and
     * audio-point writes are not gated by firmware and go through.
     */
    private StethoVersion firmwareVersion;


    /**
     * Advanced GUI driver
     */
    private StethoscopeGuiDriver2 guiDriver;


    /**
     * Fetched once in the constructor; the same adapter feeds the scanner and every connect call.
     */
    private BluetoothAdapter bluetoothAdapter;
    private BleScanner scanner;

    /**
     * Holds only the latest uploadFirmware subscription, captured in its onSubscribe;
     * stopFirmwareUpload disposes it.
     */
    private Disposable firmwareUploadSubscription;


    /**
     * Non-null only between a connected event and the next disconnect, error or completion of the
     * connect stream.
     */
    public Stethoscope getStethoscope() {
        return stethoscope;
    }
    public StethoscopeGuiDriver2 getGuiDriver() {
        return guiDriver;
    }

    /**
     * The running audio reader. startAudioSession replaces it, and the release callback in
     * stopAudioLe clears it.
     */
    private AudioLeReader session;

    /**
     *
     * @param context where driver is used (to obtain {@link BluetoothManager} instance)
     */
    public StethoLib(final Context context){
        // The adapter comes from the system BluetoothManager; no Bluetooth permission or
        // enabled-state check is made here.
        bluetoothAdapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        scanner = new LeScanner(bluetoothAdapter);
        // The factory captures the constructor's context, so a manager created later in connect
        // uses that same context.
        driverFactory = new DriverFactory() {
            @Override
            public StethoscopeManager create() {
                return new StethoscopeManager(context);
            }
        };
        schedulers = new DefaultSchedulers();
        // The configured minimum is parsed by StethoVersion, so a value such as "4.2" becomes
        // 4.2.0 before any comparison.
        minSupportedFirmwareVersion = new StethoVersion(AppConfig2.getMinSupportedFirmware(context));
        // Both helpers receive this instance; they are built after schedulers, driverFactory and
        // minSupportedFirmwareVersion are set, so those fields already hold values when the
        // helpers are constructed.
        firmwareUpdater = new FirmwareUpdater(context, this);
        guiDriver = new StethoscopeGuiDriver2(this);
    }

    /**
     * Find stethoscopes using Default mode with 5000ms timeout
     *
     * @param findObserver interface to receive scan results
     */
    public void findStethoscopes(FindStethoscopesObserver findObserver) {
        // Uses a 5000 ms scan and the normal application boot mode.
        findStethoscopes(findObserver, 5000, BootMode.appDefault);
    }

    public void findStethoscopesInBootloaderMode(FindStethoscopesObserver findObserver) {
        // Same 5000 ms timeout, but it looks for devices that advertise in bootloader mode, as
        // needed before a firmware upload.
        findStethoscopes(findObserver, 5000, BootMode.bootloader);
    }

    public void findStethoscopesInBootloaderMode(FindStethoscopesObserver findObserver, int timeoutMs) {
        findStethoscopes(findObserver, timeoutMs, BootMode.bootloader);
    }

    /**
     * Find all available stethoscopes
     *
     * @param findObserver interface to receive scan results
     * @param timeout      scanning timeout in ms
     * @param mode         search stethoscopes in bootloader or default mode
     */
    public void findStethoscopes(final FindStethoscopesObserver findObserver, int timeout, BootMode mode) {
        // The scan runs on the IO scheduler and its callbacks arrive on the main scheduler. The
        // returned Disposable is not kept, so cancelFindStethoscopes, through scanner.stopScan, is
        // the only way to end a scan early.
        scanner.startScan(timeout, mode)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new EmptyObserver() {
                    @Override
                    public void onNext(Object o) {
                        // Each item emitted by startScan must be a Stethoscope; any other type
                        // makes this cast throw.
                        handleStethoscope((Stethoscope) o);
                    }

                    public void handleStethoscope(Stethoscope stethoscope) {
                        TLog.dev.info(TAG, "Device found: " + stethoscope);
                        if (findObserver != null)
                            findObserver.onStethoscopeFound(stethoscope);
                    }

                    // onSearchStarted fires on subscription, before any device is reported.
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        if (findObserver != null)
                            findObserver.onSearchStarted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A scan failure is logged and passed on; onSearchFinished is not called
                        // after it.
                        TLog.dev.error(TAG, "OnError " + e.toString());
                        if (findObserver != null)
                            findObserver.onSearchError(e);
                    }

                    @Override
                    public void onComplete() {
                        // Fires when the scanner's stream completes, after the last
                        // onStethoscopeFound.
                        if (findObserver != null)
                            findObserver.onSearchFinished();
                    }
                });
    }

    /**
     * Cancels current scan
     */
    public void cancelFindStethoscopes() {
        scanner.stopScan();
    }

    public void connect(final Stethoscope connectTo, final StethoscopeConnectionObserver connectionObserver) {
        connect(connectTo, connectionObserver, BootMode.appDefault);
    }

    /**
     * Connects to stethoscope using BLE API
     *
     * @param connectTo  Stethoscope to establish connection with
     * @param connectionObserver   interface to receive current connection state
     * @param mode       boot mode to connect in (default or bootloader)
     */
    public void connect(final Stethoscope connectTo, final StethoscopeConnectionObserver connectionObserver, BootMode mode) {
        // The manager is created on the first connect and reused by every later call, including
        // reconnects after a disconnect.
        if (device == null) {
            device = driverFactory.create();
        }
        // The manager emits ConnectionEventWrapper items; they are observed on the main scheduler,
        // so the stethoscope field is written on the main thread.
        device.connect(connectTo, mode, bluetoothAdapter)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new EmptyObserver() {

                    // Per-connection flag that records whether the most recent event was
                    // connected. It decides how an error or completion is reported.
                    private boolean connected;

                    @Override
                    public void onNext(Object o) {
                        handleConnectionEvent((ConnectionEventWrapper) o);
                    }

                    public void handleConnectionEvent(ConnectionEventWrapper event) {
                        ConnectionEvent connectionEvent = event.getEvent();
                        // Any event other than connected sets the flag to false, including
                        // connectingBtLe and disconnected.
                        connected = connectionEvent == ConnectionEvent.connected;
                        TLog.dev.info(TAG, "Is connected: " + connected);
                        // Only these three events are acted on; any other ConnectionEvent value is
                        // logged above and not forwarded.
                        switch (connectionEvent) {
                            case connectingBtLe:
                                if (connectionObserver != null) {
                                    connectionObserver.onConnectionEvent(connectionEvent);
                                }
                                break;
                            case connected:
                                // The stethoscope passed to connect becomes the current one only
                                // once the link reports connected.
                                stethoscope = connectTo;
                                if (connectionObserver != null) {
                                    connectionObserver.onStethoscopeConnected();
                                }
                                break;
                            case disconnected:
                                stethoscope = null;
                                if (connectionObserver != null) {
                                    connectionObserver.onStethoscopeDisconnected();
                                }
                                break;
                        }
                    }


                    @Override
                    public void onError(final Throwable e) {
                        TLog.dev.error(e, TAG, "Connection error");
                        stethoscope = null;
                        if (connectionObserver != null) {
                            if (connected) {
                                connectionObserver.onStethoscopeDisconnected();
                            } else {
                                connectionObserver.onConnectionError(e);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // If the last event was already disconnected, that was reported in its own
                        // case, so completion only reports when the flag is still true.
                        if(connected) {
                            stethoscope = null;
                            if (connectionObserver != null) {
                                connectionObserver.onStethoscopeDisconnected();
                            }
                        }
                    }
                });
    }

    /**
     * Disconnects current device
     */
    public void disconnect() {
        // Before the first connect there is no manager, so this only logs and no observer is told.
        if(device == null){
            TLog.dev.error(TAG, "Cannot disconnect from NULL device");
        }
        else {
            device.disconnect(false);
        }
    }


    /**
     * Extends Throwable directly, so it is checked; the constructors are package-private, so only
     * classes in this package create these exceptions.
     */
    public static class VersionException extends Throwable {
        private String requiredVersion;
        private String actualVersion;

        VersionException(String actual, String required) {
            actualVersion = actual;
            requiredVersion = required;
        }
    }

    public static class HardwareVersionException extends VersionException {
        HardwareVersionException(String actual, String required) {
            super(actual, required);
        }
    }

    /**
     * Also carries the hardware version string, since a firmware minimum is judged together with
     * the hardware it runs on.
     */
    public static class FirmwareVersionException extends VersionException {
        private String hardwareVersion;

        FirmwareVersionException(String actual, String required, String hardware) {
            super(actual, required);
            hardwareVersion = hardware;
        }
    }

    /**
     * Checks if hardware/firmware pair achieved minimum version requirements set in StethoLib
     *
     * @throws HardwareVersionException in case of unsupported hardware version
     * @throws FirmwareVersionException in case of unsupported firmware version
     */
    public void checkVersionCompatibility() throws HardwareVersionException, FirmwareVersionException {
        // Each check is skipped while its version has not been read, so this never throws before
        // readStethoscopeVersion has run. Firmware is compared with minSupportedFirmwareVersion, not
        // MIN_FIRMWARE_VERSION.
        if (hardwareVersion != null && hardwareVersion.compareVersion(MIN_HARDWARE_VERSION) < 0) {
            throw new HardwareVersionException(hardwareVersion.toString(), MIN_HARDWARE_VERSION.toString());
        }
        // Example: firmware read as "1.1" is stored as 1.1.0; with a configured minimum of 1.2.0
        // compareVersion returns -1 and FirmwareVersionException is thrown.
        if (minSupportedFirmwareVersion != null &&
                firmwareVersion != null && firmwareVersion.compareVersion(minSupportedFirmwareVersion) < 0) {
            throw new FirmwareVersionException(firmwareVersion.toString(), minSupportedFirmwareVersion.toString(), hardwareVersion.toString());
        }
    }

    /**
     * Reads {@link StethoscopeVersionObserver.Versions} from current device Initiates reading of Hardware version then Firmware
     *
     * @param versionObserver interface to receive version object
     * @see StethoLib#checkVersionCompatibility()
     */
    public void readStethoscopeVersion(final StethoscopeVersionObserver versionObserver) {
        // Without a manager the observer gets an error at once and nothing is read.
        if (device == null) {
            if (versionObserver != null) {
                versionObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }

        // Hardware is read first; the firmware read is started only from inside the hardware
        // handler, after the hardware passes. Both reads observe on the IO scheduler, so every
        // versionObserver callback here runs on an IO thread, not the main thread.
        device.readHardwareRevision()
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getIoScheduler())
                .subscribe(new EmptyObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleHardwareVersion((String) o);
                    }

                    public void handleHardwareVersion(final String hardwareVersionString) {
                        try {
                            // A parse failure reports its own message to the observer and stops;
                            // hardwareVersion keeps whatever value it held before.
                            hardwareVersion = new StethoVersion(hardwareVersionString);
                        } catch (Exception e) {
                            TLog.dev.warning(TAG, "Could not parse hardware version code");
                            if (versionObserver != null) {
                                versionObserver.onError(new Exception("Could not parse hardware version code"));
                            }
                            return;
                        }
                        // Example: "2.1.9" against 2.2.0 has equal major and minor 1 below 2, so
                        // compareVersion gives -1; HardwareVersionException is sent and firmware
                        // is never read.
                        if (hardwareVersion.compareVersion(MIN_HARDWARE_VERSION) < 0) {
                            TLog.dev.warning(TAG, "Hardware not supported");
                            if (versionObserver != null) {
                                versionObserver.onError(new HardwareVersionException(hardwareVersionString, MIN_HARDWARE_VERSION.toString()));
                            }
                            return;
                        }
                        // Nested subscription that runs only for a parsed, supported hardware
                        // version.
                        device.readSoftwareRevision()
                                .subscribeOn(schedulers.getIoScheduler())
                                .observeOn(schedulers.getIoScheduler())
                                .subscribe(new EmptyObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleFirmwareVersion((String) o);
                                    }

                                    public void handleFirmwareVersion(final String firmwareVersionString) {
                                        try {
                                            // Stored before the minimum check, so a firmware too
                                            // old for this library still drives the display gating
                                            // and checkVersionCompatibility later.
                                            firmwareVersion = new StethoVersion(firmwareVersionString);
                                        } catch (Exception e) {
                                            TLog.dev.warning(TAG, "Could not parse firmware version code");
                                            if (versionObserver != null) {
                                                versionObserver.onError(new Exception("Could not parse firmware version code"));
                                            }
                                            return;
                                        }
                                        // Example: "5.0.3" against a minimum of 5.1.0 gives -1 and
                                        // FirmwareVersionException, which also carries the raw
                                        // hardware string.
                                        if (minSupportedFirmwareVersion != null && firmwareVersion.compareVersion(minSupportedFirmwareVersion) < 0) {
                                            TLog.dev.warning(TAG, "Firmware not supported");
                                            if (versionObserver != null) {
                                                versionObserver.onError(new FirmwareVersionException(firmwareVersionString, minSupportedFirmwareVersion.toString(), hardwareVersionString));
                                            }
                                            return;
                                        }
                                        if (versionObserver != null) {
                                            // The observer gets the raw strings as read, not the
                                            // normalized form; a firmware string "5" is passed on
                                            // as "5" although it compares as 5.0.0.
                                            versionObserver.onValueReceived(new StethoscopeVersionObserver.Versions(firmwareVersionString, hardwareVersionString));
                                        }
                                    }

                                    @Override
                                    public void onError(final Throwable e) {
                                        super.onError(e);
                                        if (versionObserver != null) {
                                            versionObserver.onError(e);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        if (versionObserver != null) {
                            versionObserver.onError(e);
                        }
                    }
                });
    }

    /**
     * The serial number read observes on the IO scheduler, so the observer is called on an IO
     * thread.
     */
    public void readStethoscopeSerialNumber(final StethoscopeReadObserver<String> serialObserver) {
        if (device == null) {
            if (serialObserver != null) {
                serialObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.readSerialNumber()
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getIoScheduler())
                .subscribe(new EmptyObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleSerial((String) o);
                    }

                    public void handleSerial(final String serial) {
                        if (serialObserver != null) {
                            serialObserver.onValueReceived(serial);
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        super.onError(e);
                        if (serialObserver != null) {
                            serialObserver.onError(e);
                        }
                    }
                });
    }

    /**
     * Use token and authorization method to perform authorization
     *
     * @param token                authorization token
     * @param authMethod authorization method
     * @param writeObserver        provides authorization result
     */
    public void authorize(long token, RequestAuthorization.Params authMethod, final StethoscopeWriteObserver writeObserver) {
        // Token and method go to the manager unchanged; the Completable result reaches
        // writeObserver on the main scheduler as onSuccess or onError.
        if (device == null) {
            if (writeObserver != null) {
                writeObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.authorize(token, authMethod)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null)
                            writeObserver.onSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    public void setStethoscopeAudioVolume(double volume, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            if (writeObserver != null) {
                writeObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        // volume is passed unchanged to setVolume; no range check is made here.
        device.setVolume(volume)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * The manager emits the volume as a Double; other types make the cast fail.
     */
    public void getStethoscopeAudioVolume(final StethoscopeReadObserver<Double> volumeObserver) {
        if (device == null) {
            if (volumeObserver != null) {
                volumeObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.readVolume()
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new EmptyObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleVolume((Double) o);
                    }

                    public void handleVolume(Double value) {
                        if (volumeObserver != null) {
                            volumeObserver.onValueReceived(value);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (volumeObserver != null) {
                            volumeObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * channelCode is forwarded as is; no value is checked here.
     */
    public void setStethoscopeChannelMode(byte channelCode, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            if (writeObserver != null) {
                writeObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.setChannelMode(channelCode)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * The manager emits the channel mode as a Byte, delivered on the main scheduler.
     */
    public void getStethoscopeChannelMode(final StethoscopeReadObserver<Byte> channelObserver) {
        if (device == null) {
            if (channelObserver != null) {
                channelObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.readChannelMode()
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new EmptyObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleChannelMode((Byte) o);
                    }

                    public void handleChannelMode(Byte value) {
                        if (channelObserver != null) {
                            channelObserver.onValueReceived(value);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (channelObserver != null) {
                            channelObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Success means the shutdown write completed; the link dropping afterwards arrives through the
     * connect observer.
     */
    public void shutdownStethoscope(final StethoscopeWriteObserver shutdownObserver) {
        if (device == null) {
            if (shutdownObserver != null) {
                shutdownObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.shutdown()
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (shutdownObserver != null) {
                            shutdownObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (shutdownObserver != null) {
                            shutdownObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Three steps run in order: AT notifications are switched on, INITSTAT is read only after that
     * switch completes, then notifications are switched off again on both the success and error
     * paths. If switching on fails, no read is tried.
     */
    public void getStethoscopeInitStat(final StethoscopeReadObserver<String> initStatObserver) {
        if (device == null) {
            if (initStatObserver != null) {
                initStatObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.setAtNotifications(true)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getIoScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        // The read is started from the first step's onComplete, so the read never
                        // begins before notifications are on.
                        device.readInitStatus()
                                .subscribeOn(schedulers.getIoScheduler())
                                .observeOn(schedulers.getMainScheduler())
                                .subscribe(new EmptyObserver() {
                                    @Override
                                    public void onNext(Object o) {
                                        handleInitStat((String) o);
                                    }

                                    public void handleInitStat(String initStat) {
                                        // The switch-off is not awaited, and the value is
                                        // delivered right after it is started; if the switch-off
                                        // then fails, the observer sees onValueReceived followed
                                        // by onError.
                                        device.setAtNotifications(false).subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                TLog.dev.warning(throwable, TAG, "Could not stop AT notifications");
                                                if (initStatObserver != null) {
                                                    initStatObserver.onError(throwable);
                                                }
                                            }
                                        });
                                        if (initStatObserver != null) {
                                            initStatObserver.onValueReceived(initStat);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        TLog.dev.warning(throwable, TAG, "Could not get INITSTAT");
                                        // Notifications are switched off on failure too; the
                                        // observer gets onError for the read, and a second onError
                                        // if the switch-off also fails.
                                        device.setAtNotifications(false).subscribe(new CompletableObserver() {
                                            @Override
                                            public void onSubscribe(Disposable disposable) {
                                            }

                                            @Override
                                            public void onComplete() {

                                            }

                                            @Override
                                            public void onError(Throwable throwable) {
                                                TLog.dev.warning(throwable, TAG, "Could not stop AT notifications");
                                                if (initStatObserver != null) {
                                                    initStatObserver.onError(throwable);
                                                }
                                            }
                                        });
                                        if (initStatObserver != null) {
                                            initStatObserver.onError(throwable);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        TLog.dev.warning(throwable, TAG, "Could not start AT notifications");
                        if (initStatObserver != null) {
                            initStatObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Creates new recording session using BLE API
     *
     * @param context application context
     * @param observer   interface to receive audio session events
     */

    public void startAudioLe(final Context context, final FileFormatProvider formatProvider, final StethoscopeAudioObserver observer) {
        // Without a manager the error is sent through onAudioError and no session is made.
        if (device == null) {
            if (observer != null) {
                observer.onAudioError(new Throwable("GATT is null"));
            }
            return;
        }
        // A running session is stopped first, and the new session is started from its stop
        // callback, so two readers never subscribe at once. This path does not call
        // unsubscribeFromAudioLeNotifications, unlike stopAudioLe.
        if(session!=null && session.isSubscribed()){
            session.stop(true, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    startSession();
                    return null;
                }

                // synchronized here locks this callback object; the StethoLib lock is taken inside
                // startAudioSession.
                public synchronized Unit startSession() {
                    startAudioSession(context, formatProvider, observer);
                    return null;
                }
            });
        }
        else{
            startAudioSession(context, formatProvider, observer);
        }
    }

    /**
     * Synchronized on this StethoLib, as startAudioSession is, so a stop and a session start do
     * not interleave their field updates.
     */
    public synchronized void stopAudioLe(boolean immediately) {
        TLog.dev.info(TAG, "stopAudioLe");
        if (device == null) {
            return;
        }
        // With no session, the notification stream is still unsubscribed, so a stop is never a
        // no-op once a manager exists.
        if (session == null){
            device.unsubscribeFromAudioLeNotifications();
            return;
        }
        // The manager unsubscribe and the clearing of session wait until the reader reports that
        // it has stopped; immediately is passed straight to the reader.
        session.stop(immediately, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                releaseSession();
                return null;
            }

            public synchronized Unit releaseSession() {
                device.unsubscribeFromAudioLeNotifications();
                session = null;
                return null;
            }
        });
    }

    public void startGuiNotifications(final StethoscopeGuiObserver observer) {
        if (device == null) {
            return;
        }
        try {
            // GuiReader.INSTANCE is one shared receiver, and each call replaces its callbacks, so
            // only the latest observer gets GUI events. Locking on it keeps start and stop from
            // interleaving. Failures are only logged; the observer is not told.
            synchronized (GuiReader.INSTANCE) {
                GuiReader.INSTANCE.setGuiCallbacks(observer);
                // The shared GuiReader becomes the subscriber; events are delivered on the main
                // scheduler.
                device.subscribeToGuiNotifications()
                        .subscribeOn(schedulers.getIoScheduler())
                        .observeOn(schedulers.getMainScheduler())
                        .subscribe(GuiReader.INSTANCE);
            }
        } catch (Exception e) {
            TLog.dev.warning(e, TAG, "Error while starting GUI notifications");
        }
    }
    /**
     * Without a manager this returns silently; the GuiReader callbacks stay set.
     */
    public void stopGuiNotifications(){
        if (device == null) {
            return;
        }
        try {
            synchronized (GuiReader.INSTANCE) {
                device.unsubscribeFromGuiNotifications();
            }
        } catch (Exception e) {
            TLog.dev.warning(e, TAG, "Error while stopping GUI notifications");
        }
    }

    /**
     * The success screen is shown at once with no observer, then after delay milliseconds the
     * follow-up state is set with the caller's observer. Example: delay 2000 shows success now and
     * afterSuccessState about two seconds later, unless another display, touch-state or
     * audio-point call clears the handler first.
     */
    public void setStethoscopeDisplayAfterSuccess(final StethoscopeDisplayState afterSuccessState, final int delay, final StethoscopeWriteObserver writeObserver) {
        setStethoscopeDisplay(StethoscopeDisplayState.success, null);
        // The post is queued even if the immediate display call returned early, so the follow-up
        // still runs when the handler fires.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStethoscopeDisplay(afterSuccessState, writeObserver);
            }
        }, delay);
    }

    /**
     * Same two-step sequence as the success variant, with the fail screen first.
     */
    public void setStethoscopeDisplayAfterFail(final StethoscopeDisplayState afterFailState, final int delay, final StethoscopeWriteObserver writeObserver) {
        setStethoscopeDisplay(StethoscopeDisplayState.fail, null);
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setStethoscopeDisplay(afterFailState, writeObserver);
            }
        }, delay);
    }

    /**
     * success, fail, lungs, heart and logo are drawn through the GUI driver and never call
     * writeObserver; every other state is written with setDisplayState and reports to
     * writeObserver. Example: bpm goes to the manager and gets onSuccess or onError.
     */
    public void setStethoscopeDisplay(final StethoscopeDisplayState state, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            return;
        }

        // Example: firmware 1.1.6 against 1.1.7 gives -1, so the call returns and the observer is
        // never called; with firmwareVersion still null the write goes ahead.
        if (firmwareVersion != null && firmwareVersion.compareVersion(MIN_FIRMWARE_VERSION) < 0) {
            return;
        }

        // Clears every pending post on the static main handler, which all instances share. Any
        // later display, touch-state or audio-point call therefore cancels a transition queued by
        // setStethoscopeDisplayAfterSuccess or AfterFail. The After* methods call this before
        // they post, so their own delayed step survives.
        mainHandler.removeCallbacksAndMessages(null);
        TLog.dev.info(TAG, "Setting stethoscope display to: " + state + " " + state.ordinal());
        if (state == StethoscopeDisplayState.success) {
            // The 500 and a callback that does nothing are passed to the GUI driver as they stand.
            guiDriver.showSuccess(500, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return doNothing();
                }

                public Unit doNothing() {
                    return Unit.INSTANCE;
                }
            });
        } else if (state == StethoscopeDisplayState.fail) {
            guiDriver.showFail(500, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return doNothing();
                }

                public Unit doNothing() {
                    return Unit.INSTANCE;
                }
            });
        } else if (state == StethoscopeDisplayState.lungs) {
            guiDriver.showLungsOnly();
        } else if (state == StethoscopeDisplayState.heart) {
            guiDriver.showHeartOnly();
        } else if (state == StethoscopeDisplayState.logo) {
            guiDriver.showLogo();
        } else {
            device.setDisplayState(state)
                    .subscribeOn(schedulers.getIoScheduler())
                    .observeOn(schedulers.getMainScheduler())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onComplete() {
                            if (writeObserver != null) {
                                writeObserver.onSuccess();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (writeObserver != null) {
                                writeObserver.onError(throwable);
                            }
                        }
                    });
        }
    }

    /**
     * Same manager and firmware gating as setStethoscopeDisplay. It leaves pending delayed display
     * steps alone, since the GUI drivers write through it while such a step waits. With no
     * manager or too-old firmware, the observer is never called.
     */
    public void setStethoscopeNewDisplay(DisplayWrite.DisplayParam displayParam, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            return;
        }

        if (firmwareVersion != null && firmwareVersion.compareVersion(MIN_FIRMWARE_VERSION) < 0) {
            return;
        }

        TLog.dev.info(TAG, "Setting stethoscope NEW display to: " + displayParam);

        device.setDisplay(displayParam)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Gated like setStethoscopeNewDisplay, and clears pending display steps like
     * setStethoscopeDisplay.
     */
    public void setStethoscopeTouchState(DisplayWrite.TouchState touchState, final StethoscopeWriteObserver writeObserver) {
        // Without a manager or with firmware below MIN_FIRMWARE_VERSION the call returns and
        // writeObserver is never called.
        if (device == null) {
            return;
        }

        if (firmwareVersion != null && firmwareVersion.compareVersion(MIN_FIRMWARE_VERSION) < 0) {
            return;
        }

        mainHandler.removeCallbacksAndMessages(null);
        TLog.dev.info(TAG, "Setting stethoscope touch state to: " + touchState);

        device.setTouchState(touchState)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }


    /**
     * level is passed to setDisplayPoint unchecked, under the same gating as setStethoscopeNewDisplay.
     */
    public void setStethoscopeDisplayAudioPointNewGui(int level, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            return;
        }

        if (firmwareVersion != null && firmwareVersion.compareVersion(MIN_FIRMWARE_VERSION) < 0) {
            return;
        }

        // Clears pending delayed display steps before writing the point, as the touch-state write
        // does.
        mainHandler.removeCallbacksAndMessages(null);
        TLog.dev.info(TAG, "Setting stethoscope display audio point to: " + level);

        device.setDisplayPoint(level)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Loads the built-in tables for filterType, then selects it; observer hears once, after both.
     */
    public void setDefaultAudioFilter(final AudioFilter filterType, final StethoscopeWriteObserver observer) {
        if (device == null) {
            return;
        }
        // The tables are loaded first and the filter type is set only in the success callback; a
        // loading failure reaches observer and the type is never set.
        setCurrentAudioFilter(filterType, new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                setAudioFilterType(filterType, observer);
            }

            @Override
            public void onError(Throwable throwable) {
                if (observer != null) {
                    observer.onError(throwable);
                }
            }
        });
    }

    /**
     * The filter type is forwarded unchanged; the result reaches writeObserver on the main
     * scheduler.
     */
    public void setAudioFilterType(AudioFilter filterType, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            return;
        }
        device.setAudioFilterType(filterType)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * Two fixed tables are picked by type. lungs gets the first default table and the second
     * filter table; diabled gets the second default table and the second filter table; heart and
     * custom get the second default table and the first filter table.
     */
    public void setCurrentAudioFilter(final AudioFilter filterType, final StethoscopeWriteObserver observer) {
        byte[] defaultFilterBytes;
        if (filterType == AudioFilter.lungs) {
            defaultFilterBytes = ByteStrings.parse("000000003460fa00973f0bfe3460fa0000000000f51f0bffc6a0f401");
        } else {
            defaultFilterBytes = ByteStrings.parse("000000003cb4fc00889706fe3cb4fc0000000000aa8c06ff9b5df901");
        }

        byte[] filterBytes;
        if (filterType != AudioFilter.lungs && filterType != AudioFilter.diabled) {
            filterBytes = ByteStrings.parse("6a3d1a00cd481200c99d1700870f1d002e44220028cf2600c5342a002aec2b001c6a2b005a25280090a021003a721700c84d0900650af7ffedaee0ff3c78c6ff9ce0a8ffdaa088ff29b266ff244a44ff62da22ff070604ff3098e9fe2c71d5fed07ac9fe5895c7feb388d1fe22e4e8fee8f20eff7eab44ff8fa18aff37e1e0ff7e084700602dbc0013d13e01720acd01986064021cff0103daafa2030f0343048658df04790d7405628afd05806c78066f99e106736336079795740707929a07");
        } else {
            filterBytes = ByteStrings.parse("5ae8e6ff8382daff0754ceffea8ac3ff366dbbffd23eb7ffcc23b8ff4101bfff6e5fccffa74fe0ffde58faff2c6d19004cea3b0043a65f009f088200b32fa0004720b70025fdc3003443c4000606b60075289800ca8c6a001d382e004a65e5ff938493ff5f263dffadd0e7fe7dc099febb9959feab092efe10611dfefa2b2dfee1cd61fe8e28befe265443ffae6df0ff5180c200158cb401d7aabf02aa52db03a5b2fd048c251c0630b42b0749a02108d1eff308d1f09909baad0c0a774b470a");
        }

        // The selected filter table goes first and the default table second, matching the
        // overload's parameter order.
        setCurrentAudioFilter(filterBytes, defaultFilterBytes, observer);
    }

    /**
     * Without a manager this returns and writeObserver is never called. The manager receives the
     * tables in the opposite order, default first.
     */
    public void setCurrentAudioFilter(byte[] filter, byte[] defaultFilter, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            return;
        }
        device.setAudioFilters(defaultFilter, filter)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    public void setStethoscopeJackNotifications(final StethoscopeReadObserver<Object> observer) {
        if (device == null) {
            return;
        }
    }

    /**
     * The mode becomes a flag that is true only for bootloader. Results observe on the IO
     * scheduler, so writeObserver runs on an IO thread.
     */
    public void reboot(StethoLib.BootMode mode, final StethoscopeWriteObserver writeObserver) {
        if (device == null) {
            return;
        }
        device.reboot(mode == BootMode.bootloader)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getIoScheduler())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {
                        if (writeObserver != null) {
                            writeObserver.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (writeObserver != null) {
                            writeObserver.onError(throwable);
                        }
                    }
                });
    }

    /**
     * The manager emits the level as an Integer, delivered on the main scheduler. No comparison
     * with MINIMAL_BATTERY_LEVEL_FOR_FIRMWARE_UPDATE is made here.
     */
    public void getBatteryLevel(final StethoscopeReadObserver<Integer> batteryObserver) {
        if (device == null) {
            if (batteryObserver != null) {
                batteryObserver.onError(new Throwable("GATT is null"));
            }
            return;
        }
        device.readBatteryLevel()
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new EmptyObserver() {
                    @Override
                    public void onNext(Object o) {
                        handleBattery((Integer) o);
                    }

                    public void handleBattery(Integer batteryLevel) {
                        if (batteryObserver != null) {
                            batteryObserver.onValueReceived(batteryLevel);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (batteryObserver != null) {
                            batteryObserver.onError(throwable);
                        }
                    }
                });
    }

    //+++++++ FIRMWARE UPDATE +++++++++//
    private FirmwareUpdater firmwareUpdater;

    /**
     * Without a device id, the literal "UNKNOWN" is passed on.
     */
    public StethoVersion getNewestFirmwareVersion(String hardwareVersion, String firmwareVersion, String appVersion) {
        return firmwareUpdater.getNewestFirmwareVersion(hardwareVersion, firmwareVersion, appVersion, "UNKNOWN");
    }

    public StethoVersion getNewestFirmwareVersion(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId) {
        // Returns whatever the updater decides; this method adds no version check of its own.
        return firmwareUpdater.getNewestFirmwareVersion(hardwareVersion, firmwareVersion, appVersion, deviceId);
    }

    public Observable<Integer> updateToNewestFirmware(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId, Boolean needsReboot) {
        // Returns the updater's Observable of Integer without subscribing. The caller subscribes
        // and owns that subscription, which firmwareUploadSubscription does not track.
        return firmwareUpdater.updateToNewestFirmware(hardwareVersion, firmwareVersion, appVersion, deviceId, needsReboot);
    }

    /**
     * The shorter overloads always pass needsReboot as true; only the five-argument form can pass
     * false.
     */
    public Observable<Integer> updateToNewestFirmware(String hardwareVersion, String firmwareVersion, String appVersion, String deviceId) {
        return firmwareUpdater.updateToNewestFirmware(hardwareVersion, firmwareVersion, appVersion, deviceId, true);
    }

    /**
     * Also passes "UNKNOWN" as the device id.
     */
    public Observable<Integer> updateToNewestFirmware(String hardwareVersion, String firmwareVersion, String appVersion) {
        return firmwareUpdater.updateToNewestFirmware(hardwareVersion, firmwareVersion, appVersion, "UNKNOWN", true);
    }

    /**
     * Without a manager this returns even if an upload subscription is stored.
     */
    public void stopFirmwareUpload() {
        if (device == null) {
            return;
        }
        // Disposing stops delivery of progress to the observer; the manager is then told to
        // cancel, so the upload stops on both sides.
        if(firmwareUploadSubscription!=null && !firmwareUploadSubscription.isDisposed()){
            firmwareUploadSubscription.dispose();
        }
        device.cancelFirmwareUpload();
    }

    public void uploadFirmware(byte[] data, int mtu, final UploadFirmwareObserver observer) {
        if (device == null) {
            return;
        }
        // data and mtu are forwarded unchanged; progress arrives as ResponseData on the main
        // scheduler, one onProgress per item.
        device.uploadFirmware(data, mtu)
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(new Observer<ResponseData>() {

                    @Override
                    public void onSubscribe(final Disposable disposable) {
                        // A new upload overwrites the stored Disposable, so stopFirmwareUpload
                        // reaches only the most recent upload.
                        firmwareUploadSubscription = disposable;
                    }

                    @Override
                    public void onNext(final ResponseData responseData) {
                        if (observer != null) {
                            observer.onProgress(responseData);
                        }
                    }

                    @Override
                    public void onError(final Throwable throwable) {
                        if (observer != null) {
                            observer.onError(throwable);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (observer != null) {
                            observer.onSuccess();
                        }
                    }
                });

    }

    //-----------FIRMWARE UPDATE---------//

    /**
     * Checks if internet connection is available by pinging a public host
     *
     * @return true if the ping succeeded
     */
    public static boolean isOnline() {
        // waitFor blocks the calling thread until the single ping exits. Exit code 0 gives true;
        // any other code, or any exception including an interrupt, gives false.
        try {
            Process ping = Runtime.getRuntime().exec("/system/bin/ping -c 1 8.8.8.8");
            int exitValue = ping.waitFor();
            // Also closes the process's streams
            ping.destroy();
            return (exitValue == 0);
        } catch (Exception e) {
            TLog.dev.error(TAG, "Error while checking network status");
        }
        return false;
    }

    public static boolean isServerAvailable(Context context) {
        try {
            // The configured host is appended to the command string as is.
            Process ping = Runtime.getRuntime().exec("/system/bin/ping -c 1 " + AppConfig2.getPingServer(context));
            int exitValue = ping.waitFor();
            // Also closes the process's streams
            ping.destroy();
            return (exitValue == 0);
        } catch (Exception e) {
            TLog.dev.error(TAG, "Error while checking server status");
        }
        return false;
    }

    /**
     * Checks if internet connection is available using ConnectivityManager API
     *
     * @param context required to obtain {@link ConnectivityManager}
     * @return true if the active network is connected
     */
    public static boolean isConnected(Context context) {
        // A null active network gives false; an exception while querying is logged and also gives
        // false.
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            TLog.dev.error(TAG, "Error while checking network connection status");
        }
        return false;
    }


    /**
     * setStethoscopeDisplay logs each state together with its ordinal; only success, fail, lungs,
     * heart and logo are handled through the GUI driver.
     */
    public enum StethoscopeDisplayState {
        logo,
        success,
        fail,
        lungs,
        bodyFront,
        bodyBack,
        bpm,
        bpmDetached,
        bpmAttached,
        bpmResult,
        heart,
        heartDetached,
        heartAttached,
    }

    /**
     * connect, scans and reboot take this mode; reboot turns bootloader into a true flag.
     */
    public enum BootMode {appDefault, bootloader}

    /**
     * Used as reference to set audio filter on stethoscope microcontroller
     */
    public enum AudioFilter {diabled, lungs, heart, custom}

    /**
     * Implements raw Comparable; compareTo casts its argument, so comparing with any other type
     * throws ClassCastException.
     */
    public static class StethoVersion implements Comparable {

        private int major;
        private int minor;
        private int patch;

        @Override
        public int compareTo(final Object o) {
            return compareVersion((StethoVersion) o);
        }

        public int getMajor() {
            return major;
        }

        public StethoVersion(String version) {
            try {
                if (version.startsWith(".") || version.endsWith(".")) {
                    throw new Exception("Wrong separators");
                }
                if (!version.contains(".")) {
                    version += ".0.0";
                } else if (version.indexOf(".") == version.lastIndexOf(".")) {
                    version += ".0";
                }
                String[] numbers = version.split("\\.");
                if (numbers.length == 3) {
                    major = Integer.parseInt(numbers[0]);
                    minor = Integer.parseInt(numbers[1]);
                    patch = Integer.parseInt(numbers[2]);
                } else {
                    TLog.dev.error(TAG, "Could not parse stethoscope version string from " + version);
                    throw new IllegalArgumentException(version + " is not valid version string");
                }
            } catch (Exception e) {
                // Every failure, including the IllegalArgumentException thrown above and a
                // NullPointerException for a null string, ends here and is rethrown as
                // IllegalArgumentException with the original as cause.
                TLog.dev.error(e, TAG, "Error while parsing version string");
                throw new IllegalArgumentException("Error while parsing version string: " + version, e);
            }
        }

        /**
         * @param other is version to compare this to
         * @return -1 if this version is older, 0 if versions are equal or 1 if this is newest
         */
        public int compareVersion(StethoVersion other) {
            // Compares major, then minor, then patch as integers, not as text. Example: 1.10.0
            // against 1.9.5 has equal majors and 10 above 9, so it returns 1.
            if (major == other.major && minor == other.minor && patch == other.patch) {
                return 0;
            } else if (major > other.major ||
                    (major == other.major && minor > other.minor) ||
                    (major == other.major && minor == other.minor && patch > other.patch)) {
                return 1;
            } else {
                return -1;
            }
        }

        @Override
        public String toString() {
            // Gives the normalized form, so a version built from "5" prints as "5.0.0".
            return major + "." + minor + "." + patch;
        }
    }

    /**
     * connect calls create once, while device is still null.
     */
    interface DriverFactory {
        StethoscopeManager create();
    }

    /**
     * Wraps the caller's observer to log every event before forwarding it. observer is
     * dereferenced without a null check, so it must not be null.
     */
    private synchronized void startAudioSession(Context context, FileFormatProvider formatProvider, final StethoscopeAudioObserver observer){
        session = new AudioLeReader(context, formatProvider, new StethoscopeAudioObserver() {
            @Override
            public void onAudioRecordingStarted() {
                TLog.dev.info(TAG, "onAudioRecordingStarted");
                observer.onAudioRecordingStarted();
            }

            @Override
            public void onWaitingForAudioData(int elapsedSeconds) {
                TLog.dev.info(TAG, "onWaitingForAudioData: " + elapsedSeconds + "%");
                observer.onWaitingForAudioData(elapsedSeconds);
            }

            @Override
            public void onAudioRecordingStopped(String wavPath) {
                TLog.dev.info(TAG, "onAudioRecordingStopped: " + wavPath);
                observer.onAudioRecordingStopped(wavPath);
            }

            @Override
            public void onAudioDataDiscontinuityDetected() {
                TLog.dev.warning(new Exception("Data discontinuity detected"), TAG, "onAudioDataDiscontinuityDetected");
                // After a discontinuity or an error the caller is told first, then the session is
                // stopped at once through stopAudioLe(true).
                observer.onAudioDataDiscontinuityDetected();
                stopAudioLe(true);
            }

            @Override
            public void onAudioError(final Throwable e) {
                TLog.dev.warning(e, TAG, "onAudioError");
                observer.onAudioError(e);
                stopAudioLe(true);
            }
        });

        // The new reader is the subscriber for the audio notification stream, which runs on the IO
        // scheduler and delivers on the main scheduler.
        device.subscribeToAudioLeNotifications()
                .subscribeOn(schedulers.getIoScheduler())
                .observeOn(schedulers.getMainScheduler())
                .subscribe(session);
    }
}
