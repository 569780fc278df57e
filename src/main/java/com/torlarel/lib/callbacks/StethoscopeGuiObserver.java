/*
 * Receives the stethoscope's live reports: touch, too loud, too shaky, left and right gestures,
 * orientation, and errors.
 */
package com.torlarel.lib.callbacks;

public interface StethoscopeGuiObserver {
    void onTouchDetected(boolean touched);

    void onTooLoudDetected(boolean tooLoud);

    void onTooShakyDetected(boolean tooShaky);

    void onGestureLeft();

    void onGestureRight();

    void onOrientationChange(byte orientation);

    void onError(Throwable e);
}
