package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.PublishSubject;
import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

@Metadata(mv = {1, 1, 13}, d1 = "\0l\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0012\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0005\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u000f\n\u0002\u0010\t\n\u0002\b\u0003\u0018\0 22\u00020\u00012\u00020\u0002:\u000223B5\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u0012\u0006\u0010\u0005\u001a\u00020\u0006\u0012\u0006\u0010\u0007\u001a\u00020\b\u0012\u000e\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\n\u0012\u0006\u0010\f\u001a\u00020\r\u00a2\u0006\u0002\u0010\u000eJ\r\u0010\u001e\u001a\u00020\u0010H\u0010\u00a2\u0006\u0002\b\u001fJ\b\u0010 \u001a\u00020!H\u0002J\r\u0010\"\u001a\u00020\bH\u0010\u00a2\u0006\u0002\b#J\u001d\u0010$\u001a\u00020!2\u0006\u0010%\u001a\u00020\u00142\u0006\u0010&\u001a\u00020\u0010H\u0010\u00a2\u0006\u0002\b'J\u001d\u0010(\u001a\u00020!2\u0006\u0010%\u001a\u00020\u00142\u0006\u0010&\u001a\u00020\u0010H\u0010\u00a2\u0006\u0002\b)J\u0010\u0010*\u001a\u00020!2\u0006\u0010&\u001a\u00020\u0010H\u0014J\b\u0010+\u001a\u00020!H\u0016J\r\u0010,\u001a\u00020!H\u0010\u00a2\u0006\u0002\b-J\u0018\u0010.\u001a\u00020!2\u0006\u0010/\u001a\u00020\b2\u0006\u00100\u001a\u000201H\u0002R\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0011\u001a\u0004\u0018\u00010\u0012X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0013\u001a\u0004\u0018\u00010\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0015\u001a\u00020\u0016X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0017\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0018\u001a\b\u0018\u00010\u0019R\u00020\0X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\t\u001a\n\u0012\u0004\u0012\u00020\u000b\u0018\u00010\nX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001a\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u001b\u001a\u0004\u0018\u00010\u001cX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u001d\u001a\u00020\bX\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u00064", d2 = {"Lcom/torlarel/lib/bluetooth/gatt/requests/UploadFirmware;",
        "Lcom/torlarel/lib/bluetooth/gatt/requests/GattRequest;", "Lcom/torlarel/lib/util/WatchdogHandler$Callbacks;",
        "gatt", "Landroid/bluetooth/BluetoothGatt;", "firmwareBytes", "", "chunkSize", "", "uploadFirmwareSubject", "Lio/reactivex/subjects/PublishSubject;", "Lcom/torlarel/lib/bluetooth/data/FirmwareUploadInfo;", "callbacks", "Lcom/torlarel/lib/bluetooth/gatt/requests/GattRequest$ProcessingCallbacks;",
        "(Landroid/bluetooth/BluetoothGatt;[BILio/reactivex/subjects/PublishSubject;Lcom/torlarel/lib/bluetooth/gatt/requests/GattRequest$ProcessingCallbacks;)V",
        "dataChunkSizeNegotiated", "", "deviceStatus", "Lcom/torlarel/lib/bluetooth/gatt/requests/firmware/DeviceStatus;", "lastCharacteristic", "Landroid/bluetooth/BluetoothGattCharacteristic;", "lastOpCode", "", "redoCount", "updater", "Lcom/torlarel/lib/bluetooth/gatt/requests/UploadFirmware$FirmwareUpdater;", "userChunkSize", "watchdogHandler", "Lcom/torlarel/lib/util/WatchdogHandler;", "watchdogRetryCount", "allowRetry", "allowRetry$torlarel_lib_release", "getDeviceStatus", "", "getMaxRequestProcessingTimeMs", "getMaxRequestProcessingTimeMs$torlarel_lib_release", "onCharacteristicRead", "characteristic", "isSuccessful", "onCharacteristicRead$torlarel_lib_release", "onCharacteristicWrite", "onCharacteristicWrite$torlarel_lib_release", "onProcessingFinished", "onWatchdogTimeout", "processRequest", "processRequest$torlarel_lib_release", "setUploadFirmwareProgress", "uploadedBytes", "remainingTimeMs", "", "Companion", "FirmwareUpdater", "torlarel-lib_release"})
public final class UploadFirmwareRequest extends GattRequest implements Watchdog.TimeoutListener {
    public static final UploadConstants companion = new UploadConstants(null);
    private static final String tag;
    private FirmwareUpdater updater;
    private int emptyResponseCount;
    private BluetoothGattCharacteristic lastCharacteristic;
    private BootHeader deviceStatus;
    private byte lastOpCode;
    private boolean dataChunkSizeNegotiated;
    private final byte[] firmwareBytes;
    private final PublishSubject<ResponseData> progressSubject;
    private int userChunkSize;
    private Watchdog watchdogHandler;

    static {
        String simpleName = Reflection.getOrCreateKotlinClass(UploadFirmwareRequest.class).getSimpleName();
        if (simpleName == null) {
            Intrinsics.throwNpe();
        }

        tag = simpleName;
    }

    public UploadFirmwareRequest(BluetoothGatt gatt, byte[] firmwareBytes, int chunkSize, PublishSubject<ResponseData> progressSubject, GattRequest.ProcessingCallbacks callbacks) {
        super(gatt, callbacks);
        Intrinsics.checkParameterIsNotNull(gatt, "gatt");
        Intrinsics.checkParameterIsNotNull(firmwareBytes, "firmwareBytes");
        Intrinsics.checkParameterIsNotNull(callbacks, "callbacks");

        this.firmwareBytes = firmwareBytes;
        this.progressSubject = progressSubject;
        this.userChunkSize = 16;
        if (this.firmwareBytes.length == 0) {
            throw new IllegalArgumentException("Firmware bytes must not be empty");
        } else {
            this.watchdogHandler = new Watchdog(this);
            this.userChunkSize = chunkSize;
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean isSuccessful) {
        handleCharacteristicWrite(characteristic, isSuccessful);
    }

    public void startRequest() {
        processRequest();
    }

    @Override
    public void onCharacteristicRead(BluetoothGattCharacteristic characteristic, boolean isSuccessful) {
        handleCharacteristicRead(characteristic, isSuccessful);
    }

    @Override
    public boolean allowRetry() {
        return isRetryAllowed();
    }

    @Override
    public int getMaxRequestProcessingTimeMs() {
        return computeMaxProcessingTimeMs();
    }

    public boolean isRetryAllowed() {
        return false;
    }

    public int computeMaxProcessingTimeMs() {
        return (int)TimeUnit.HOURS.toMillis(2L);
    }

    private final void requestDeviceStatus() {
        TLog.bluetooth.debug(tag, "getDeviceStatus()");
        this.emitProgress(0, 0L);
        byte[] value = new byte[]{1};
        this.lastOpCode = 1;
        this.writeCharacteristic(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid, value);
        Watchdog watchdog = this.watchdogHandler;
        if (watchdog != null) {
            watchdog.start(1000);
        }

    }

    private final void emitProgress(int uploadedBytes, long remainingTimeMs) {
        if (progressSubject != null && !(progressSubject.hasComplete() || progressSubject.hasThrowable())) {
            progressSubject.onNext(new ResponseData(this.firmwareBytes.length, uploadedBytes, remainingTimeMs));
        }
    }

    public void processRequest() {
        this.requestDeviceStatus();
    }

    @Override
    protected void onProcessingFinished(boolean isSuccessful) {
        Watchdog handler = this.watchdogHandler;
        if (handler != null) {
            handler.stop();
        }
        super.onProcessingFinished(isSuccessful);
        if (progressSubject != null && !(progressSubject.hasComplete() || progressSubject.hasThrowable())) {
            if (isSuccessful) {
                this.progressSubject.onComplete();
            } else {
                this.progressSubject.onError(new Exception("GATT write failed"));
            }
        }
    }

    public void handleCharacteristicWrite(BluetoothGattCharacteristic characteristic, boolean isSuccessful) {
        Intrinsics.checkParameterIsNotNull(characteristic, "characteristic");
        TLog.bluetooth.debug(tag, "onCharacteristicWrite success=" + isSuccessful + " UUID=" + characteristic.getUuid());
        if (!Intrinsics.areEqual(characteristic.getUuid(), BleScanner.vendorControlUuid)) {
            return;
        }

        this.lastCharacteristic = characteristic;
        Watchdog watchdog = this.watchdogHandler;
        if (watchdog != null) {
            watchdog.start(1000);
        }

        if (isSuccessful) {
            if (this.lastOpCode == 3) {
                this.readCharacteristic(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid);
            } else {
                this.readCharacteristic(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid);
            }

        } else {
            TLog.bluetooth.error(tag, "WRITE FAILED");
            this.onProcessingFinished(false);
        }
    }

    public void handleCharacteristicRead(BluetoothGattCharacteristic characteristic, boolean isSuccessful) {
        Intrinsics.checkParameterIsNotNull(characteristic, "characteristic");
        TLog.bluetooth.debug(tag, "onCharacteristicRead UUID=" + characteristic.getUuid());
        if (Intrinsics.areEqual(characteristic.getUuid(), BleScanner.vendorControlUuid)) {
            if (this.listener.accepts(this)) {
                return;
            }

            byte[] bytes = characteristic.getValue();
            if (bytes.length > 1) {
                // Response op codes come back with the high bit set.
                byte rspOpCode = (byte)(bytes[0] - 128);
                byte errorCode = bytes[1];
                if (rspOpCode == 1) {
                    if (errorCode == 0) {
                        System.arraycopy(bytes, 2, bytes, 0, bytes.length - 2);
                        this.deviceStatus = new BootHeader(bytes);
                        TLog.bluetooth.debug(tag, "Stethoscope info:\n" + this.deviceStatus);
                        BootHeader status = this.deviceStatus;
                        if (status == null) {
                            Intrinsics.throwNpe();
                        }

                        this.updater = new FirmwareUpdater(status, this.userChunkSize);
                        FirmwareUpdater newUpdater = this.updater;
                        if (newUpdater == null) {
                            Intrinsics.throwNpe();
                        }

                        newUpdater.begin(this.firmwareBytes);
                    } else {
                        TLog.bluetooth.warning(tag, "device status error: " + errorCode);
                        this.onProcessingFinished(false);
                    }
                } else if (rspOpCode == 5) {
                    if (errorCode == 0) {
                        this.onProcessingFinished(true);
                    } else {
                        TLog.bluetooth.warning(tag, "reboot error: " + errorCode);
                        this.onProcessingFinished(false);
                    }
                } else if (rspOpCode == 2) {
                    if (errorCode == 0) {
                        FirmwareUpdater pageUpdater = this.updater;
                        if (pageUpdater == null) {
                            Intrinsics.throwNpe();
                        }

                        pageUpdater.nextChunk();
                    } else {
                        TLog.bluetooth.warning(tag, "page select error: " + errorCode);
                        this.onProcessingFinished(false);
                    }
                } else if (rspOpCode == 3) {
                    if (errorCode == 10) {
                        FirmwareUpdater resizedUpdater = this.updater;
                        if (resizedUpdater != null) {
                            Integer halvedChunkSize;
                            if (resizedUpdater != null) {
                                halvedChunkSize = resizedUpdater.getUpdaterChunkSize() / 2;
                            } else {
                                halvedChunkSize = null;
                            }

                            if (halvedChunkSize == null) {
                                Intrinsics.throwNpe();
                            }

                            resizedUpdater.setUpdaterChunkSize(halvedChunkSize);
                        }

                        FirmwareUpdater loggedUpdater = this.updater;
                        TLog.bluetooth.error(tag, "Decreasing data chunk size to " + (loggedUpdater != null ? Integer.valueOf(loggedUpdater.getUpdaterChunkSize()) : null));
                        FirmwareUpdater redoUpdater = this.updater;
                        if (redoUpdater != null) {
                            redoUpdater.redoPage();
                        }
                    } else {
                        this.dataChunkSizeNegotiated = true;
                        FirmwareUpdater chunkUpdater = this.updater;
                        if (chunkUpdater != null) {
                            chunkUpdater.nextChunk();
                        }
                    }
                } else if (rspOpCode == 4) {
                    if (errorCode != 0) {
                        TLog.bluetooth.warning(tag, "data write error:" + errorCode);
                        FirmwareUpdater failedUpdater = this.updater;
                        if (failedUpdater == null) {
                            Intrinsics.throwNpe();
                        }

                        // A page the device keeps rejecting ends the upload, like empty responses.
                        if (this.emptyResponseCount++ >= 100) {
                            this.onProcessingFinished(false);
                            return;
                        }
                        failedUpdater.redoPage();
                    } else {
                        FirmwareUpdater writtenUpdater = this.updater;
                        if (writtenUpdater == null) {
                            Intrinsics.throwNpe();
                        }

                        writtenUpdater.selectPage();
                    }
                } else {
                    TLog.bluetooth.warning(tag, "Unknown operation code: " + rspOpCode);
                    if (this.emptyResponseCount++ > 100) {
                        this.requestDeviceStatus();
                    } else {
                        FirmwareUpdater retryUpdater = this.updater;
                        if (retryUpdater == null) {
                            Intrinsics.throwNpe();
                        }

                        retryUpdater.redoPage();
                    }
                }
            } else {
                TLog.bluetooth.warning(tag, "Empty Command Interface response");
                if (this.emptyResponseCount < 100) {
                    ++this.emptyResponseCount;
                    FirmwareUpdater emptyUpdater = this.updater;
                    if (emptyUpdater != null) {
                        emptyUpdater.redoPage();
                    }
                } else {
                    this.onProcessingFinished(false);
                }
            }

            return;
        }
    }

    @Override
    public void onTimeout() {
        TLog.bluetooth.error(tag, "Firmware watchdog timeout");
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0<\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u0012\n\0\n\u0002\u0010\t\n\u0002\b\u0007\n\u0002\u0010\u0005\n\0\n\u0002\u0010\u0002\n\u0002\b\u0006\b\u0082\u0004\u0018\u00002\u00020\u0001B\u0017\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\b\b\u0002\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u0013\u001a\u00020\u000e2\u0006\u0010\u0014\u001a\u00020\u0005H\u0002J\u0006\u0010\u0015\u001a\u00020\u0016J\u0006\u0010\u0017\u001a\u00020\u0018J\u0006\u0010\u0019\u001a\u00020\u0018J\b\u0010\u001a\u001a\u00020\u0018H\u0002J\u0006\u0010\u001b\u001a\u00020\u0018J\u000e\u0010\u001c\u001a\u00020\u00182\u0006\u0010\u000b\u001a\u00020\fJ\u0006\u0010\u001d\u001a\u00020\u0018R\u000e\u0010\u0007\u001a\u00020\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0005X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0002\u001a\u00020\u0003X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\u0004\u001a\u00020\u0005X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000f\u0010\u0010\"\u0004\b\u0011\u0010\u0012\u00a8\u0006\u001e", d2 = {"Lcom/torlarel/lib/bluetooth/gatt/requests/UploadFirmware$FirmwareUpdater;", "", "deviceInfo", "Lcom/torlarel/lib/bluetooth/gatt/requests/firmware/DeviceStatus;", "updaterChunkSize", "", "(Lcom/torlarel/lib/bluetooth/gatt/requests/UploadFirmware;Lcom/torlarel/lib/bluetooth/gatt/requests/firmware/DeviceStatus;I)V", "TAG", "", "currentPage", "currentSeq", "firmwareData", "", "startTimeMs", "", "getUpdaterChunkSize", "()I", "setUpdaterChunkSize", "(I)V", "estimateRemainingTime", "uploadedBytes", "getCurrentSeqBytes", "", "nextChunk", "", "nextPage", "nextSeq", "redoPage", "update", "writePage", "torlarel-lib_release"})
    final class FirmwareUpdater {
        private final String TAG;
        private final BootHeader deviceInfo;
        private byte[] firmwareData;
        private int currentPage;
        private int currentSeq;
        private long startTimeMs;
        private int updaterChunkSize;

        public final int getUpdaterChunkSize() {
            return this.updaterChunkSize;
        }

        public final void setUpdaterChunkSize(int updaterChunkSize) {
            this.updaterChunkSize = updaterChunkSize;
        }

        public FirmwareUpdater(BootHeader deviceInfo, int updaterChunkSize) {
            Intrinsics.checkParameterIsNotNull(deviceInfo, "deviceInfo");
            this.deviceInfo = deviceInfo;
            this.updaterChunkSize = updaterChunkSize;
            String simpleName = Reflection.getOrCreateKotlinClass(FirmwareUpdater.class).getSimpleName();
            if (simpleName == null) {
                Intrinsics.throwNpe();
            }

            this.TAG = simpleName;
        }

        public final void begin(byte[] firmwareData) {
            Intrinsics.checkParameterIsNotNull(firmwareData, "firmwareData");
            this.firmwareData = firmwareData;
            this.currentPage = 0;
            this.currentSeq = 0;
            this.selectPage();
            this.startTimeMs = System.currentTimeMillis();
        }

        public final void selectPage() {
            int pageStartByteAddress = this.currentPage * this.deviceInfo.getPageSize();
            byte[] data = this.firmwareData;
            if (data == null) {
                Intrinsics.throwNpe();
            }

            if (pageStartByteAddress >= data.length) {
                onProcessingFinished(true);
            } else {
                TLog.bluetooth.debug(this.TAG, "Page: " + this.currentPage);
                this.currentSeq = 0;
                byte[] value = new byte[]{2, 0, 0, 0, 0};
                byte[] addrBytes = ByteBuffer.allocate(4).putInt(this.currentPage * this.deviceInfo.getPageSize() + (int)this.deviceInfo.getBaseAddress()).array();
                // The page address is sent little-endian.
                value[4] = addrBytes[0];
                value[3] = addrBytes[1];
                value[2] = addrBytes[2];
                value[1] = addrBytes[3];
                lastOpCode = 2;
                writeCharacteristic(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid, value);
            }
        }

        public final void redoPage() {
            if (this.currentPage > 0) {
                --this.currentPage;
            }

            selectPage();
        }

        public final void nextChunk() {
            int chunksPerPage = this.deviceInfo.getPageSize() / this.updaterChunkSize;

            if (this.currentSeq >= chunksPerPage || this.currentPage * this.deviceInfo.getPageSize() + this.updaterChunkSize * this.currentSeq >= firmwareData.length) {
                this.flushPage();
                return;
            }

            int idxStart = this.currentPage * this.deviceInfo.getPageSize() + this.currentSeq * this.updaterChunkSize;
            TLog.bluetooth.debug(this.TAG, "Page=" + this.currentPage + " chunk=" + this.currentSeq + " updaterChunkSize=" + this.updaterChunkSize + " idxStart=" + idxStart + " firmwareBytes=" + firmwareBytes.length);
            emitProgress(idxStart, estimateRemainingTime(idxStart));

            // The last chunk is zero-padded to the full chunk size.
            byte[] value = new byte[this.updaterChunkSize + 2];

            System.arraycopy(firmwareData, idxStart, value, 2, Math.min(this.updaterChunkSize, firmwareData.length - idxStart));
            value[0] = 3;
            value[1] = this.getSeqByte();

            this.nextSeq();
            lastOpCode = 3;

            writeCharacteristic(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid, value);
        }

        public final byte getSeqByte() {
            // The high bits encode the chunk size, the low bits the sequence number.
            byte prefix = -128;
            switch(this.updaterChunkSize) {
                case 16:
                    prefix = 0;
                    break;
                case 32:
                    prefix = -128;
                    break;
                case 64:
                    prefix = -64;
                    break;
                case 128:
                    prefix = -32;
                    break;
                case 256:
                    prefix = -16;
                    break;
                case 512:
                    prefix = -8;
                    break;
                case 1024:
                    prefix = -4;
                    break;
                case 2048:
                    prefix = -2;
                    break;
                default:
                    throw sneakyThrow(new Exception("Undefined updaterChunkSize for " + this.updaterChunkSize));
            }

            if (this.currentSeq * this.updaterChunkSize > this.deviceInfo.getPageSize()) {
                throw sneakyThrow(new Exception("Invalid currentSeq (" + this.currentSeq + ") for updaterChunkSize (" + this.updaterChunkSize + ")"));
            } else {
                return (byte)(prefix + this.currentSeq);
            }
        }

        private final void nextSeq() {
            ++this.currentSeq;
        }

        private final long estimateRemainingTime(int uploadedBytes) {
            long duration = System.currentTimeMillis() - this.startTimeMs;
            return uploadedBytes == 0 ? 0L : (long)(firmwareBytes.length - uploadedBytes) * duration / (long)uploadedBytes;
        }

        public final void flushPage() {
            TLog.bluetooth.debug(this.TAG, "Page flush");
            byte[] pageData = new byte[this.deviceInfo.getPageSize()];
            Arrays.fill(pageData, (byte)0);

            int idxStart = this.deviceInfo.getPageSize() * this.currentPage;
            int byteCount = this.deviceInfo.getPageSize();
            if (this.deviceInfo.getPageSize() + idxStart > this.firmwareData.length) {
                byteCount = this.firmwareData.length - idxStart;
            }

            System.arraycopy(this.firmwareData, idxStart, pageData, 0, byteCount);
            int crc = (new CrcCalculator()).calculate(pageData);
            TLog.bluetooth.debug(this.TAG, "CRC=" + Integer.toHexString(crc));

            byte[] crcBytes = ByteBuffer.allocate(4).putInt(crc).array();

            // The CRC is sent little-endian.
            byte[] value = new byte[]{4, 0, 0, 0, 0};
            value[4] = crcBytes[0];
            value[3] = crcBytes[1];
            value[2] = crcBytes[2];
            value[1] = crcBytes[3];
            lastOpCode = 4;

            writeCharacteristic(BleScanner.vendorServiceUuid, BleScanner.vendorControlUuid, value);
            ++this.currentPage;
        }
    }

    @Metadata(mv = {1, 1, 13}, d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0005\n\u0002\b\u0006\n\u0002\u0010\b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0003\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u000e\u001a\u00020\u000bX\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u000bX\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0010", d2 = {"Lcom/torlarel/lib/bluetooth/gatt/requests/UploadFirmware$Companion;", "", "()V", "CODE_GET_INFO", "", "CODE_PAGE_SELECT", "CODE_PAGE_WRITE", "CODE_REBOOT", "CODE_WRITE_DATA", "DATA_CHUNK_SIZE_MISMATCH_ERROR", "REDO_MAX_COUNT", "", "TAG", "", "WATCHDOG_MAX_RETRY_COUNT", "WATCHDOG_TIMEOUT", "torlarel-lib_release"})
    public static final class UploadConstants {
        private UploadConstants() {
        }

        public UploadConstants(DefaultConstructorMarker marker) {
            this();
        }
    }
}
