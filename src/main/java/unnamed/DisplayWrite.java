/*
 * Turns one display command into a single write on the vendor stream characteristic of a
 * BluetoothGatt connection. The constructor attaches the DisplayParam to this request, so the
 * param's owner field points back here. processRequest hands the whole job to the param's execute,
 * which builds the payload and writes it through that owner. Each payload starts with a command id
 * byte followed by arguments, mostly enum ordinals. When the write ends, the base class is told
 * first and the outcome is then passed to the optional CompletableSubject.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

import com.torlarel.lib.StethoLib;

import io.reactivex.subjects.CompletableSubject;

import java.util.Map;

/**
 * Sends one display command to the vendor stream characteristic, built by the attached
 * DisplayParam; onProcessingFinished() reports the GATT write result to the optional completion
 * emitter.
 */
public class DisplayWrite extends GattRequest {

    /**
     * TouchStateParam sends this as its ordinal, so touchNone, touchDetected and touchUndetected
     * go out as 0, 1 and 2; reordering the constants changes the bytes the device receives.
     */
    public enum TouchState {touchNone, touchDetected, touchUndetected}
    private final CompletableSubject completion;
    private final DisplayParam displayParam;

    public DisplayWrite(BluetoothGatt gatt, DisplayParam param, CompletableSubject completable, ProcessingCallbacks listener) {
        super(gatt, listener);
        this.displayParam = param;
        // Attaching here is what makes execute usable; a null param fails at this call, and
        // reusing one param in a later DisplayWrite re-points its owner to that later request.
        displayParam.attach(this);
        this.completion = completable;
    }

    @Override
    protected void processRequest() {
        // The param does the whole write; nothing here checks which kind of param it is.
        displayParam.execute();
    }

    public abstract static class DisplayParam {
        /**
         * Only attach sets this; execute throws IllegalArgumentException while it is still null,
         * that is, when a param is executed without having been passed to a DisplayWrite.
         */
        DisplayWrite owner;
        void attach(DisplayWrite owner) {
            this.owner = owner;
        }
        /**
         * Each implementation builds its payload and calls owner.writeCharacteristic once per
         * call.
         */
        abstract void execute();
    }

    public static class FuncDisplayParam extends DisplayParam {

        public enum FuncType {none, main, exam, recording, upload}

        private final FuncType func;

        public FuncDisplayParam(FuncType func) {
            this.func = func;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("DisplayNewFuncParam cannot be null");
            }

            byte[] value = new byte[2];
            value[0] = 1; // command id
            // The ordinal is the wire value: FuncType.exam has ordinal 2, giving the payload {1,
            // 2}.
            value[1] = (byte) func.ordinal();
            owner.writeCharacteristic(
                    BleScanner.vendorStreamServiceUuid,
                    BleScanner.vendorStreamUuid, value);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " display=" + func;
        }
    }

    public static class IconDisplayParam extends DisplayParam {

        public enum IconType {none, logo, success, fail, lungs, heart, examFinished}

        private final IconType icon;

        public IconDisplayParam(IconType icon) {
            this.icon = icon;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("DisplayIcon cannot be null");
            }

            byte[] value = new byte[2];
            value[0] = 2; // command id
            // IconType.heart, ordinal 5, is sent as {2, 5}; reordering IconType would change the
            // bytes sent for every later constant.
            value[1] = (byte) icon.ordinal();
            owner.writeCharacteristic(
                    BleScanner.vendorStreamServiceUuid,
                    BleScanner.vendorStreamUuid, value);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " display=" + icon;
        }
    }

    public static class BodyPartDisplayParam extends DisplayParam {

        public enum BodyPartType {none, lungsFront, lungsBack, heart}

        private final BodyPartType bodyPart;

        public BodyPartDisplayParam(BodyPartType bodyPart) {
            this.bodyPart = bodyPart;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("DisplayNewBodyPartParam cannot be null");
            }

            byte[] value = new byte[2];
            value[0] = 3; // command id
            // BodyPartType.lungsBack gives {3, 2}.
            value[1] = (byte) bodyPart.ordinal();
            owner.writeCharacteristic(
                    BleScanner.vendorStreamServiceUuid,
                    BleScanner.vendorStreamUuid, value);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " display=" + bodyPart;
        }
    }

    public static class BodyAudioDisplayParam extends DisplayParam {

        public enum AudioPointZone {none, front, back, heart}

        public enum AudioPointState {
            off, disabled, notRecNotSel, notRecSel, okNotSel, okSel, errorNotSel, errorSel,
            wait, waitSel, qualityUnknown, qualityUnknownSel}

        /**
         * Keyed by point index; execute reads fixed keys and calls ordinal() on each lookup, so
         * any key it reads that is absent or mapped to null ends in a NullPointerException.
         */
        private Map<Integer, AudioPointState> points;
        private boolean twoSided;

        public BodyAudioDisplayParam(boolean twoSided, Map<Integer, AudioPointState> points) {
            this.twoSided = twoSided;
            this.points = points;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("DisplayNewBodyAudioPointParam cannot be null");
            }

            // With twoSided set, the map size picks the half: fewer than five entries sends the
            // front points, five or more sends the back points, so a full twelve-entry map only
            // ever sends keys 4 to 11 and never the front.
            if (twoSided) {
                // Lungs front points: 0-3, back 4-11
                // Heart points: 0-5
                if(points.size() < 5) {
                    // Front
                    byte[] value = new byte[6];
                    // The front payload is six bytes: id 4, the zone, then the states of keys 0 to
                    // 3; with all four points okSel (ordinal 5) it is {4, 1, 5, 5, 5, 5}.
                    value[0] = 4;
                    value[1] = (byte) AudioPointZone.front.ordinal();
                    value[2] = (byte) points.get(0).ordinal();
                    value[3] = (byte) points.get(1).ordinal();
                    value[4] = (byte) points.get(2).ordinal();
                    value[5] = (byte) points.get(3).ordinal();
                    owner.writeCharacteristic(
                            BleScanner.vendorStreamServiceUuid,
                            BleScanner.vendorStreamUuid, value);
                } else {
                    // Back
                    byte[] value = new byte[10];
                    // The back payload is ten bytes: id 4, zone back (ordinal 2), then the states
                    // of keys 4 to 11 in key order.
                    value[0] = 4;
                    value[1] = (byte) AudioPointZone.back.ordinal();
                    value[2] = (byte) points.get(4).ordinal();
                    value[3] = (byte) points.get(5).ordinal();
                    value[4] = (byte) points.get(6).ordinal();
                    value[5] = (byte) points.get(7).ordinal();
                    value[6] = (byte) points.get(8).ordinal();
                    value[7] = (byte) points.get(9).ordinal();
                    value[8] = (byte) points.get(10).ordinal();
                    value[9] = (byte) points.get(11).ordinal();
                    owner.writeCharacteristic(
                            BleScanner.vendorStreamServiceUuid,
                            BleScanner.vendorStreamUuid, value);
                }
            } else {
                // Lungs front points: 0-3, back 4-11
                // Heart points: 0-5
                byte[] value = new byte[8];
                // The heart payload is eight bytes: id 4, zone heart (ordinal 3), then the states
                // of keys 0 to 5; the map's size is not checked on this path, and only these six
                // keys are read.
                value[0] = 4;
                value[1] = (byte) AudioPointZone.heart.ordinal();
                value[2] = (byte) points.get(0).ordinal();
                value[3] = (byte) points.get(1).ordinal();
                value[4] = (byte) points.get(2).ordinal();
                value[5] = (byte) points.get(3).ordinal();
                value[6] = (byte) points.get(4).ordinal();
                value[7] = (byte) points.get(5).ordinal();
                owner.writeCharacteristic(
                        BleScanner.vendorStreamServiceUuid,
                        BleScanner.vendorStreamUuid, value);
            }
        }
    }

    public static class RecordingDisplayParam extends DisplayParam {

        private final int recordingValue;

        public RecordingDisplayParam(int recordingValue) {
            this.recordingValue = recordingValue;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("DisplayNewRecordingParam cannot be null");
            }

            byte[] value = new byte[3];
            value[0] = 5; // command id
            // The cast keeps the low eight bits, so 50 goes out as {5, 50, 0} while 300 wraps to
            // 44.
            value[1] = (byte) recordingValue;
            value[2] = 0;
            owner.writeCharacteristic(
                    BleScanner.vendorStreamServiceUuid,
                    BleScanner.vendorStreamUuid, value);
        }
    }

    /**
     * A screen of the StethoscopeDisplayState set, sent as its ordinal.
     */
    public static class StateDisplayParam extends DisplayParam {

        private final StethoLib.StethoscopeDisplayState state;

        public StateDisplayParam(StethoLib.StethoscopeDisplayState state) {
            this.state = state;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("requestSetDisplay cannot be null");
            }

            byte[] value = new byte[2];
            value[0] = 7; // command id
            // The wire value is the position of state in the StethoLib enum's declaration, so it
            // depends on that library's constant order.
            value[1] = (byte) state.ordinal();
            owner.writeCharacteristic(
                    BleScanner.vendorStreamServiceUuid,
                    BleScanner.vendorStreamUuid, value);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " state=" + state;
        }
    }

    public static class TouchStateParam extends DisplayParam {

        private final TouchState state;

        public TouchStateParam(TouchState state) {
            this.state = state;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("requestSetDisplay cannot be null");
            }

            byte[] value = new byte[2];
            value[0] = 9; // command id
            // TouchState.touchDetected is sent as {9, 1}.
            value[1] = (byte) state.ordinal();
            owner.writeCharacteristic(
                    BleScanner.vendorStreamServiceUuid,
                    BleScanner.vendorStreamUuid, value);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " state=" + state;
        }
    }

    public static class PointDisplayParam extends DisplayParam {

        private final int point;

        public PointDisplayParam(int point) {
            this.point = point;
        }

        @Override
        public void execute() {
            if (owner == null) {
                throw new IllegalArgumentException("requestSetDisplay cannot be null");
            }

            byte[] value = new byte[2];
            value[0] = 8; // command id
            // As with the recording value, only the low eight bits of point are sent; point 3
            // gives {8, 3}.
            value[1] = (byte) point;
            owner.writeCharacteristic(
                    BleScanner.vendorStreamServiceUuid,
                    BleScanner.vendorStreamUuid, value);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + " point=" + point;
        }
    }

	/**
	 * Reports to GattRequest that a display write may not be retried.
	 */
	@Override
	protected boolean allowRetry() {
		return false;
	}

    @Override
    protected void onProcessingFinished(boolean success) {
        // The base class is notified before the subject, so its handling of the finished request
        // runs before any subscriber of completion reacts.
        super.onProcessingFinished(success);
        // The emitter may be null. Once it has ended, no signal is sent.
        if (completion != null && !(completion.hasComplete() || completion.hasThrowable())) {
            if (success) {
                completion.onComplete();
            } else {
                // A failed write becomes an error with the fixed message "GATT write failed", and
                // no detail of the cause is carried.
                completion.onError(new Exception("GATT write failed"));
            }
        }
    }

    @Override
    public String toString() {
        // RecordingDisplayParam and BodyAudioDisplayParam do not override toString, so for them
        // this appends Object's default class-and-hash form.
        return super.toString() + " " + displayParam.toString();
    }
}
