package unnamed;

import android.bluetooth.BluetoothGatt;

import com.torlarel.lib.StethoLib;

import io.reactivex.subjects.CompletableSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * Writes the index of the selected built-in audio filter to the device.
 */
public final class RequestAudioFilterEnable extends GattRequest {

    public static final Companion Companion = new Companion();
    private static final String tag;
    private final StethoLib.AudioFilter filterType;
    private final CompletableSubject filterSubject;

    /**
     * Writes the filter as its enum ordinal.
     */
    public RequestAudioFilterEnable(BluetoothGatt gatt, StethoLib.AudioFilter type, CompletableSubject subject, GattRequest.ProcessingCallbacks callbacks) {
        super(gatt, callbacks);
        this.filterType = type;
        this.filterSubject = subject;
    }

    @Override
    public void processRequest() {
        writeFilterType();
    }

    /**
     * The ordinal is sent as one byte, so reordering AudioFilter changes what the
     * device receives; the third constant sends 2.
     */
    public void writeFilterType() {
        byte value = (byte) this.filterType.ordinal();
        writeCharacteristic(BleScanner.appServiceUuid, BleScanner.audioFilterTypeUuid,
                new byte[]{value});
    }

    @Override
    protected void onProcessingFinished(boolean success) {
        super.onProcessingFinished(success);
        // The subject is signalled only when it is non-null and not yet terminated, so a second finish
        // leaves it untouched.
        if (!(this.filterSubject == null || (this.filterSubject.hasComplete() || this.filterSubject.hasThrowable()))) {
            if (success) {
                this.filterSubject.onComplete();
            } else {
                this.filterSubject.onError(new Exception("GATT write failed"));
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + " filterType=" + this.filterType;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    static {
        // simpleName is nullable in Kotlin reflection; a null name throws during class loading.
        String simpleName = Reflection.getOrCreateKotlinClass(RequestAudioFilterEnable.class).getSimpleName();
        if (simpleName == null) {
            Intrinsics.throwNpe();
        }
        tag = simpleName;
    }
}
