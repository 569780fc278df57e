/*
 * Receives a recording's events: start, seconds waiting for data, stop with the WAV path, lost
 * data, errors.
 */
package com.torlarel.lib.callbacks;

public interface StethoscopeAudioObserver {
    void onAudioRecordingStarted();

    void onWaitingForAudioData(int elapsedSeconds);

    void onAudioRecordingStopped(String wavPath);

    void onAudioDataDiscontinuityDetected();

    void onAudioError(Throwable e);
}
