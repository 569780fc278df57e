/*
 * Drives what the stethoscope's own display shows by sending display writes through the shared
 * StethoLib. Each show method records the requested screen in currentState and returns early if
 * that screen is already current. Otherwise it sends a main function write and, only from that
 * write's success callback, the matching icon write. Write errors are only logged, so currentState
 * may name a screen the device never drew; refresh and reset clear the state so a screen can be
 * sent again. After their icon write succeeds, the fail and success screens also schedule a caller
 * callback after a delay.
 */
package unnamed;

import android.os.Handler;

import com.torlarel.lib.StethoLib;
import com.torlarel.lib.callbacks.StethoscopeWriteObserver;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.DisplayWrite.FuncDisplayParam;
import unnamed.DisplayWrite.IconDisplayParam;

public final class StethoscopeGuiDriver2 {

    enum GuiStates {
        Logo,
        LungsOnly,
        HeartOnly,
        LungsFront,
        LungsBack,
        Recording,
        Uploading,
        Fail,
        Success,
        Finished
    }

    public static final GuiDriver GuiDriver = new GuiDriver();
    private static final String TAG = StethoscopeGuiDriver2.class.getSimpleName();

    public static final class GuiDriver {
        private GuiDriver() {
        }
    }

    private final StethoLib stethoLib;
    /**
     * Holds the last requested screen, not one the device confirmed; it is null only briefly
     * inside reset and refresh, so that the next show call passes its guard.
     */
    private GuiStates currentState;

    public StethoscopeGuiDriver2(StethoLib stethoLib) {
        this.stethoLib = stethoLib;
        // Because the driver starts at Logo, a first showLogo call sends nothing; reset is what
        // forces the logo out.
        currentState = GuiStates.Logo;
    }

    // Lets the observer classes log under this class's tag.
    public static final String getTag() {
        return TAG;
    }

    public final StethoLib getStethoLib() {
        return stethoLib;
    }

    public final void showLogo() {
        // Skips a screen that is already requested: two quick showLogo calls produce only one pair
        // of writes.
        if (currentState == GuiStates.Logo) return;
        currentState = GuiStates.Logo;
        logCurrentState();
        // The icon write is nested in this write's onSuccess so the two go out in order; if this
        // write fails, the icon is never sent.
        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main),
                new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(
                        new IconDisplayParam(IconDisplayParam.IconType.logo),
                        new LogoObserver());
            }

            @Override
            public void onError(Throwable error) {
                TLog.bluetooth.warning(error, TAG, "Could not set stethoscope display");
            }

        });
    }

    public final void showLungsOnly() {
        if (currentState == GuiStates.LungsOnly) return;
        currentState = GuiStates.LungsOnly;
        logCurrentState();
        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main),
                new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(
                        new IconDisplayParam(IconDisplayParam.IconType.lungs),
                        new LungsOnlyObserver());
            }

            @Override
            public void onError(Throwable error) {
                TLog.bluetooth.warning(error, TAG, "Could not set stethoscope display");
            }

        });
    }

    public final void showHeartOnly() {
        if (currentState == GuiStates.HeartOnly) return;
        currentState = GuiStates.HeartOnly;
        logCurrentState();
        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main),
                new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(
                        new IconDisplayParam(IconDisplayParam.IconType.heart),
                        new HeartOnlyObserver());
            }

            @Override
            public void onError(Throwable error) {
                TLog.bluetooth.warning(error, TAG, "Could not set stethoscope display");
            }

        });
    }

    /**
     * durationMs is how long the fail icon stays before showNext runs; showNext is never called if
     * either of the two writes fails.
     */
    public final void showFail(int durationMs, Function0<Unit> showNext) {
        if (currentState == GuiStates.Fail) return;
        currentState = GuiStates.Fail;
        logCurrentState();
        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main),
                new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(
                        new IconDisplayParam(IconDisplayParam.IconType.fail),
                        new StethoscopeWriteObserver() {
                            @Override
                            public void onSuccess() {
                                // new Handler() binds to the Looper of the thread running this
                                // callback, and showNext runs on that thread about durationMs
                                // after the icon write succeeded; for example, 2000 gives two
                                // seconds.
                                new Handler().postDelayed(new Function0Runnable(showNext), durationMs);
                            }

                            @Override
                            public void onError(Throwable error) {
                                TLog.bluetooth.warning(error, TAG, "Could not set stethoscope display");
                            }

                        });
            }

            @Override
            public void onError(Throwable error) {
                TLog.bluetooth.warning(error, TAG, "Could not set stethoscope display");
            }

        });
    }

    /**
     * Follows the same sequence as showFail, but shows the success icon.
     */
    public final void showSuccess(int durationMs, Function0<Unit> showNext) {
        if (currentState == GuiStates.Success) return;
        currentState = GuiStates.Success;
        logCurrentState();
        stethoLib.setStethoscopeNewDisplay(new FuncDisplayParam(FuncDisplayParam.FuncType.main),
                new StethoscopeWriteObserver() {
            @Override
            public void onSuccess() {
                stethoLib.setStethoscopeNewDisplay(
                        new IconDisplayParam(IconDisplayParam.IconType.success),
                        new StethoscopeWriteObserver() {
                            @Override
                            public void onSuccess() {
                                new Handler().postDelayed(new Function0Runnable(showNext), durationMs);
                            }

                            @Override
                            public void onError(Throwable error) {
                                TLog.bluetooth.warning(error, TAG, "Could not set stethoscope display");
                            }

                        });
            }

            @Override
            public void onError(Throwable error) {
                TLog.bluetooth.warning(error, TAG, "Could not set stethoscope display");
            }

        });
    }

    /**
     * Forgets the last screen and shows the logo.
     */
    public final void reset() {
        // Null never equals Logo, so showLogo below passes its guard and sends the logo even if
        // Logo was already current.
        currentState = null;
        showLogo();
    }

    /**
     * Sends the last requested logo, lungs or heart screen again; any other screen is replaced
     * by the logo.
     */
    public final void refresh() {
        // For example, after showFail the state is Fail, which falls to the else branch, so the
        // logo is shown instead of the fail screen.
        GuiStates state = currentState;
        // Cleared first so that the chosen show method's guard lets the same screen through again.
        currentState = null;
        if (state == GuiStates.LungsOnly) {
            showLungsOnly();
        } else if (state == GuiStates.HeartOnly) {
            showHeartOnly();
        } else {
            showLogo();
        }
    }

    /**
     * Called after currentState is updated, so the log names the new screen rather than the old
     * one.
     */
    private void logCurrentState() {
        TLog.ui.debug(TAG, "Setting stethoscope GUI to: " + currentState);
    }
}
