package unnamed;

import com.torlarel.lib.mdct.DataDiscontinuityException;
import com.torlarel.lib.mdct.DecodedMetadata;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Decodes the audio frames the stethoscope notifies, one frame per notification, little-endian:
 * a 2-byte frame counter that grows by one per frame (wrapping at 65536), the sampling rate in Hz
 * (2 bytes), bits per sample (1 byte), the channel count (1 byte), then the PCM samples.
 */
public final class FrameDecoder {
    static final int HEADER_SIZE = 6;

    private final Callback callback;
    private final boolean checkContinuity;
    private int lastCounter = -1;

    public FrameDecoder(Callback callback, boolean checkContinuity) {
        this.callback = callback;
        this.checkContinuity = checkContinuity;
    }

    /**
     * Kotlin-style default arguments: bit 1 of mask leaves checkContinuity at its default, true.
     */
    public FrameDecoder(Callback callback, boolean checkContinuity, int mask, DefaultConstructorMarker marker) {
        this(callback, (mask & 2) != 0 || checkContinuity);
    }

    public void decode(byte[] frame) {
        if (frame == null || frame.length < HEADER_SIZE) {
            callback.onDecodeError(new Exception("Audio frame too short"));
            return;
        }
        int counter = (frame[0] & 0xff) | (frame[1] & 0xff) << 8;
        if (checkContinuity && lastCounter >= 0 && counter != ((lastCounter + 1) & 0xffff)) {
            callback.onDecodeError(new DataDiscontinuityException("Frame " + counter + " follows frame " + lastCounter));
        }
        lastCounter = counter;
        int samplingRate = (frame[2] & 0xff) | (frame[3] & 0xff) << 8;
        byte[] samples = new byte[frame.length - HEADER_SIZE];
        System.arraycopy(frame, HEADER_SIZE, samples, 0, samples.length);
        callback.onDataDecoded(new DecodedMetadata(samplingRate, frame[4], frame[5]), samples);
    }

    public interface Callback {
        void onDataDecoded(DecodedMetadata metadataInfo, byte[] data);

        void onDecodeError(Exception error);
    }
}
