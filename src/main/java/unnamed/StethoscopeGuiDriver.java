/*
 * Drives the stethoscope's screen as a small state machine: each show method sets currentState,
 * logs it, then issues a chain of setStethoscopeNewDisplay writes in which each write starts only
 * from the previous write's onSuccess callback, so a failed step ends the chain. Logo, fail,
 * success and finished screens write the main function screen before their icon; the three body
 * screens write the body part, then the point states, then the exam function screen. A repeat call
 * for the Logo, Uploading, Fail, Success or Finished state is skipped, while body screens rewrite
 * on every call. Fail and success screens schedule a caller's continuation after a delay whether
 * or not their writes succeed.
 */
package unnamed;

import android.os.Handler;

import com.torlarel.home.data.AudioPoint;
import com.torlarel.lib.StethoLib;
import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import unnamed.DisplayWrite.BodyAudioDisplayParam;
import unnamed.DisplayWrite.BodyPartDisplayParam;
import unnamed.DisplayWrite.FuncDisplayParam;
import unnamed.DisplayWrite.IconDisplayParam;
import unnamed.DisplayWrite.RecordingDisplayParam;

/**
 * State fields are plain unsynchronized fields, changed both by callers and, through
 * setRecordingProgress, from write callbacks.
 */
public final class StethoscopeGuiDriver {
    /**
     * The companion carries no members; getTag is an ordinary static method on this class.
     */
    public static final Companion Companion = new Companion();
    /**
     * Shared log tag; the observer classes read it through getTag so their failures log under this
     * driver.
     */
    private static final String TAG = StethoscopeGuiDriver.class.getSimpleName();

    /**
     * Screen last requested rather than last confirmed: currentState changes before any write
     * runs, so after a failed write a repeat call for the same guarded screen is still skipped.
     */
    enum GuiStates {
        Logo,
        LungsFront,
        LungsBack,
        Heart,
        Recording,
        /**
         * While in this state showRecording does nothing, and showUploading is not repeated.
         */
        Uploading,
        Fail,
        Success,
        Finished
    }

    private final StethoLib stethoLib;
    private GuiStates currentState;
    /**
     * Starts at 0, so the first 250 ms throttle check in setRecordingProgress always passes.
     */
    private long lastProgressUpdateTimeMs;
    /**
     * Starts at 0 and is never reset, so a progress equal to the last written value is dropped,
     * including 0 on the first recording screen.
     */
    private int lastProgress;

    public StethoscopeGuiDriver(StethoLib stethoLib) {
        this.stethoLib = stethoLib;
        // Starting in Logo means a first showLogo call writes nothing to the device.
        currentState = GuiStates.Logo;
    }

    /**
     * Static so the observer classes can log under this tag without a driver instance.
     */
    public static final String getTag() {
        return TAG;
    }

    public final StethoLib getStethoLib() {
        return this.stethoLib;
    }

    /**
     * Passes this driver's own tag to LogoObserver, which then logs a failed logo write as a dev
     * error rather than the warning it uses for the other driver's tag.
     */
    public final void showLogo() {
        if (currentState == GuiStates.Logo) {
            return;
        }

        currentState = GuiStates.Logo;
        logCurrentState();

        // Main function screen first; the logo icon is written only once that write succeeds.
        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main), new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(new IconDisplayParam(IconDisplayParam.IconType.logo), new LogoObserver(getTag()));
            }

            @Override
            public void onError(Throwable error) {
                TLog.dev.error(error, TAG, "Could not set stethoscope display");
            }
        });
    }

    /**
     * Needs at least 4 points and swaps each pair when mapping to device slots: slot 0 takes
     * points[1], 1 takes points[0], 2 takes points[3], 3 takes points[2]; indexes past the list
     * end throw when the callback builds the map.
     */
    public final void showLungsFront(final List<? extends AudioPoint> points) {
        currentState = GuiStates.LungsFront;
        logCurrentState();

        stethoLib.setStethoscopeNewDisplay(new BodyPartDisplayParam(BodyPartDisplayParam.BodyPartType.lungsFront), new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                // The map is built inside the callback, so it reads the points list as it is when
                // the body part write succeeds, not as it was at the call.
                stethoLib.setStethoscopeNewDisplay(new BodyAudioDisplayParam(true, MapsKt.mapOf(new Pair<>(0, getDevicePointStateFromAudioPoint(points.get(1))), new Pair<>(1, getDevicePointStateFromAudioPoint(points.get(0))), new Pair<>(2, getDevicePointStateFromAudioPoint(points.get(3))), new Pair<>(3, getDevicePointStateFromAudioPoint(points.get(2))))), new StethoscopeWriteObserver() {
                    @Override
                    public void onSuccess() {
                        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.exam), new LungsFrontObserver());
                    }

                    @Override
                    public void onError(Throwable error) {
                        TLog.dev.error(error, TAG, "Could not set stethoscope display");
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                TLog.dev.error(error, TAG, "Could not set stethoscope display");
            }
        });
    }

    /**
     * Needs at least 12 points; device slots 0 to 3 are forced off and points 0 to 3 are not read,
     * while the rest map 4←5, 5←4, 6←7, 7←6, 8←11, 9←9, 10←8, 11←10.
     */
    public final void showLungsBack(final List<? extends AudioPoint> points) {
        currentState = GuiStates.LungsBack;
        logCurrentState();

        stethoLib.setStethoscopeNewDisplay(new BodyPartDisplayParam(BodyPartDisplayParam.BodyPartType.lungsBack), new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(new BodyAudioDisplayParam(true, MapsKt.mapOf(new Pair<>(0, BodyAudioDisplayParam.AudioPointState.off), new Pair<>(1, BodyAudioDisplayParam.AudioPointState.off), new Pair<>(2, BodyAudioDisplayParam.AudioPointState.off), new Pair<>(3, BodyAudioDisplayParam.AudioPointState.off), new Pair<>(4, getDevicePointStateFromAudioPoint(points.get(5))), new Pair<>(5, getDevicePointStateFromAudioPoint(points.get(4))), new Pair<>(6, getDevicePointStateFromAudioPoint(points.get(7))), new Pair<>(7, getDevicePointStateFromAudioPoint(points.get(6))), new Pair<>(8, getDevicePointStateFromAudioPoint(points.get(11))), new Pair<>(9, getDevicePointStateFromAudioPoint(points.get(9))), new Pair<>(10, getDevicePointStateFromAudioPoint(points.get(8))), new Pair<>(11, getDevicePointStateFromAudioPoint(points.get(10))))), new StethoscopeWriteObserver() {
                    @Override
                    public void onSuccess() {
                        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.exam), new LungsBackObserver());
                    }

                    @Override
                    public void onError(Throwable error) {
                        TLog.dev.error(error, TAG, "Could not set stethoscope display");
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                TLog.dev.error(error, TAG, "Could not set stethoscope display");
            }
        });
    }

    /**
     * Needs at least 6 points, mapped one to one onto device slots 0 to 5 with the flag set to
     * false, unlike both lung screens.
     */
    public final void showHeart(final List<? extends AudioPoint> points) {
        currentState = GuiStates.Heart;
        logCurrentState();

        stethoLib.setStethoscopeNewDisplay(new BodyPartDisplayParam(BodyPartDisplayParam.BodyPartType.heart), new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(new BodyAudioDisplayParam(false, MapsKt.mapOf(new Pair<>(0, getDevicePointStateFromAudioPoint(points.get(0))), new Pair<>(1, getDevicePointStateFromAudioPoint(points.get(1))), new Pair<>(2, getDevicePointStateFromAudioPoint(points.get(2))), new Pair<>(3, getDevicePointStateFromAudioPoint(points.get(3))), new Pair<>(4, getDevicePointStateFromAudioPoint(points.get(4))), new Pair<>(5, getDevicePointStateFromAudioPoint(points.get(5))))), new StethoscopeWriteObserver() {
                    @Override
                    public void onSuccess() {
                        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.exam), new HeartObserver());
                    }

                    @Override
                    public void onError(Throwable error) {
                        TLog.dev.error(error, TAG, "Could not set stethoscope display");
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                TLog.dev.error(error, TAG, "Could not set stethoscope display");
            }
        });
    }

    /**
     * From any other state the recording function screen is written first and the progress follows
     * in its callback; once already in Recording, only the throttled progress write happens.
     */
    public final void showRecording(final int progress) {
        // Recording updates arriving after uploading has started are ignored, so the upload screen
        // is not replaced.
        if (currentState == GuiStates.Uploading) {
            return;
        }

        if (currentState != GuiStates.Recording) {
            currentState = GuiStates.Recording;
            logCurrentState();

            stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.recording), new StethoscopeWriteObserver() {
                @Override
                public void onSuccess() {
                    // Uses the progress captured at the call, subject to the same change and 250
                    // ms checks as a direct update.
                    setRecordingProgress(progress);
                }

                @Override
                public void onError(Throwable error) {
                    TLog.dev.error(error, TAG, "Could not set stethoscope display");
                }
            });
        } else {
            setRecordingProgress(progress);
        }
    }

    /**
     * Once Fail or Success is reached the upload screen cannot return until some other show method
     * moves the state first.
     */
    public final void showUploading() {
        if (currentState == GuiStates.Uploading || currentState == GuiStates.Success || currentState == GuiStates.Fail) {
            return;
        }

        currentState = GuiStates.Uploading;
        logCurrentState();

        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.upload), new UploadingObserver());
    }

    // Falls back to a duration of 500 ms when bit 0 of the mask is set.
    public static void showFail$default(StethoscopeGuiDriver driver, int durationMs, Function0<Unit> showNext, int mask, Object marker) {
        // For example, a mask of 1 turns showFail$default(d, 0, next, 1, null) into showFail(500,
        // next); with mask 0 the given duration is used, and the marker is never read.
        driver.showFail((mask & 1) != 0 ? 500 : durationMs, showNext);
    }

    /**
     * Every call that is not skipped schedules showNext exactly once after durationMs, on success
     * of both writes or on failure of either; new Handler() binds to the Looper of the thread
     * running the callback, which therefore must have one.
     */
    public final void showFail(final int durationMs, final Function0<Unit> showNext) {
        // A skipped repeat call also never runs its showNext.
        if (currentState == GuiStates.Fail) {
            return;
        }

        currentState = GuiStates.Fail;
        logCurrentState();

        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main), new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(new IconDisplayParam(IconDisplayParam.IconType.fail), new StethoscopeWriteObserver() {
                    @Override
                    public void onSuccess() {
                        // The delay begins only after the fail icon is confirmed, so the icon
                        // stays visible for about durationMs.
                        new Handler().postDelayed(new FunctionRunnable(showNext), durationMs);
                    }

                    @Override
                    public void onError(Throwable error) {
                        TLog.dev.error(error, TAG, "Could not set stethoscope display");
                        new Handler().postDelayed(new FunctionRunnable(showNext), durationMs);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                TLog.dev.error(error, TAG, "Could not set stethoscope display");
                // When the main screen write fails, the icon write is skipped but the continuation
                // is still scheduled.
                new Handler().postDelayed(new FunctionRunnable(showNext), durationMs);
            }
        });
    }

    // Falls back to a duration of 500 ms when bit 0 of the mask is set.
    public static void showSuccess$default(StethoscopeGuiDriver driver, int durationMs, Function0<Unit> showNext, int mask, Object marker) {
        // Same default rule as showFail$default: mask bit 0 set gives 500 ms, otherwise
        // durationMs.
        driver.showSuccess((mask & 1) != 0 ? 500 : durationMs, showNext);
    }

    /**
     * Mirrors showFail with the success icon: main screen, then icon, then showNext after
     * durationMs on every path.
     */
    public final void showSuccess(final int durationMs, final Function0<Unit> showNext) {
        if (currentState == GuiStates.Success) {
            return;
        }

        currentState = GuiStates.Success;
        logCurrentState();

        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main), new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(new IconDisplayParam(IconDisplayParam.IconType.success), new StethoscopeWriteObserver() {
                    @Override
                    public void onSuccess() {
                        new Handler().postDelayed(new FunctionRunnable(showNext), durationMs);
                    }

                    @Override
                    public void onError(Throwable error) {
                        TLog.dev.error(error, TAG, "Could not set stethoscope display");
                        new Handler().postDelayed(new FunctionRunnable(showNext), durationMs);
                    }
                });
            }

            @Override
            public void onError(Throwable error) {
                TLog.dev.error(error, TAG, "Could not set stethoscope display");
                new Handler().postDelayed(new FunctionRunnable(showNext), durationMs);
            }
        });
    }

    /**
     * Repeat calls are skipped; the exam-finished icon is written only after the main screen write
     * succeeds.
     */
    public final void showExamFinished() {
        if (currentState == GuiStates.Finished) {
            return;
        }

        currentState = GuiStates.Finished;
        logCurrentState();

        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main), new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(new IconDisplayParam(IconDisplayParam.IconType.examFinished), new ExamFinishedObserver());
            }

            @Override
            public void onError(Throwable error) {
                TLog.dev.error(error, TAG, "Could not set stethoscope display");
            }
        });
    }

    /**
     * Throttles device writes: a value equal to the last written one is dropped, and so is any
     * change within 250 ms of the last write, e.g. 10 written at t=1000, 12 at t=1100 dropped, 12
     * at t=1300 written. Dropped values are not retried later.
     */
    private final void setRecordingProgress(int progress) {
        if (lastProgress == progress) {
            return;
        }

        long now = System.currentTimeMillis();
        if (now - lastProgressUpdateTimeMs < 250L) {
            return;
        }

        lastProgress = progress;
        // Reads the clock again instead of reusing now; the window is measured from this second
        // reading.
        lastProgressUpdateTimeMs = System.currentTimeMillis();
        // Logged here rather than through logCurrentState so the progress value appears in the
        // message.
        TLog.dev.debug(TAG, "Setting stethoscope GUI to: " + currentState + ", progress = " + progress + " %");
        this.stethoLib.setStethoscopeNewDisplay(new RecordingDisplayParam(progress), new RecordingProgressObserver());
    }

    private final void logCurrentState() {
        TLog.dev.debug(TAG, "Setting stethoscope GUI to: " + currentState);
    }

    /**
     * Picks the selected or unselected family by getSelectedPoint, then the variant by state:
     * emptyInactive, recording, empty and waitingForData all show as not recorded; e.g. a selected
     * recordedWrong point gives errorSel. A null state throws NullPointerException at the switch.
     */
    public final BodyAudioDisplayParam.AudioPointState getDevicePointStateFromAudioPoint(AudioPoint audioPoint) {
        BodyAudioDisplayParam.AudioPointState state;
        if (audioPoint.getSelectedPoint()) {
            switch(audioPoint.getState()) {
                case emptyInactive:
                case recording:
                case empty:
                case waitingForData:
                    state = BodyAudioDisplayParam.AudioPointState.notRecSel;
                    break;
                case checkingQuality:
                    state = BodyAudioDisplayParam.AudioPointState.waitSel;
                    break;
                case recordedOk:
                    state = BodyAudioDisplayParam.AudioPointState.okSel;
                    break;
                case recordedWrong:
                    state = BodyAudioDisplayParam.AudioPointState.errorSel;
                    break;
                case qualityCheckFailed:
                    state = BodyAudioDisplayParam.AudioPointState.qualityUnknownSel;
                    break;
                // Disabled points show off whether or not they are selected.
                case disabled:
                    state = BodyAudioDisplayParam.AudioPointState.off;
                    break;
                default:
                    // Reached only for a state constant not listed above.
                    throw new NoWhenBranchMatchedException();
            }
        } else {
            switch(audioPoint.getState()) {
                case emptyInactive:
                case recording:
                case empty:
                case waitingForData:
                    state = BodyAudioDisplayParam.AudioPointState.notRecNotSel;
                    break;
                case checkingQuality:
                    state = BodyAudioDisplayParam.AudioPointState.wait;
                    break;
                case recordedOk:
                    state = BodyAudioDisplayParam.AudioPointState.okNotSel;
                    break;
                case recordedWrong:
                    state = BodyAudioDisplayParam.AudioPointState.errorNotSel;
                    break;
                case qualityCheckFailed:
                    state = BodyAudioDisplayParam.AudioPointState.qualityUnknown;
                    break;
                case disabled:
                    state = BodyAudioDisplayParam.AudioPointState.off;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        return state;
    }

    /**
     * The private constructor leaves the static Companion field as the only instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
