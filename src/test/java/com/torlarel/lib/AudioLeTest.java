/*
 * Checks audio recording over BLE from the scope into StethoLib. startRecording connects, starts
 * the recorder with an observer that turns each callback into a name in the shared events list,
 * then feeds a first batch of frames. Tests then stop with or without waiting for the rest of the
 * data, and check the stored WAV file, a recording that cannot be written, the discard path, and
 * gap detection after a lost frame. storedPath is set only by the stop callback, so it stays null
 * unless that callback passes a path.
 */
package com.torlarel.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torlarel.lib.callbacks.StethoscopeAudioObserver;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.RecordingFileFormatProvider;

@RunWith(RobolectricTestRunner.class)
public class AudioLeTest extends StethoscopeTestBase {
    private String storedPath;

    /**
     * Progress below 100 adds nothing, so a single "waited" entry marks the moment the recorder
     * has all the data it was waiting for.
     */
    private final StethoscopeAudioObserver observer = new StethoscopeAudioObserver() {
        public void onAudioRecordingStarted() { events.add("started"); }
        public void onWaitingForAudioData(int percent) { if (percent >= 100) events.add("waited"); }
        public void onAudioRecordingStopped(String wavPath) { storedPath = wavPath; events.add("stopped"); }
        public void onAudioDataDiscontinuityDetected() { events.add("discontinuity"); }
        public void onAudioError(Throwable e) { events.add("error"); }
    };

    private void startRecording() {
        connect();
        lib.startAudioLe(context, new RecordingFileFormatProvider(), observer);
        idle(100);
        scope.sendAudio(10, 240);
        idle(100);
    }

    /** Streams until the recorder has all it waits for; the WAV file is then written on its own thread. */
    private void streamUntilStopped() throws InterruptedException {
        // Feeds one more frame per round until "waited" shows up, at most 500 rounds, so a
        // recorder that never finishes waiting fails the assertion below instead of hanging.
        for (int i = 0; i < 500 && !events.contains("waited"); i++) {
            scope.sendAudio(1, 240);
            idle(20);
        }
        // The file is written off the main looper, so this loop sleeps real time between looper
        // steps, up to 500 rounds of 20 ms looper time and 10 ms sleep.
        for (int i = 0; i < 500 && !events.contains("stopped"); i++) {
            idle(20);
            Thread.sleep(10);
        }
        assertTrue(events.toString(), events.contains("stopped"));
    }

    @Test
    public void stopWaitsForTheDataAndStoresAWavFileOfWhatTheDeviceSent() throws Exception {
        startRecording();
        lib.stopAudioLe(false);
        streamUntilStopped();

        File wav = new File(storedPath);
        assertTrue(wav.getPath(), wav.getParentFile().getParentFile().getPath().endsWith("Download/StethoApp_recordings"));
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets follow the 44-byte canonical WAV header: 22 is the channel count, 24 the sample
        // rate, 34 the bits per sample and 40 the data chunk size, so the file must be mono 16-bit
        // at 12000 Hz with nothing after the samples.
        int dataLength = header.getInt(40);
        assertEquals(12000, header.getInt(24));
        assertEquals(1, header.getShort(22));
        assertEquals(16, header.getShort(34));
        assertEquals(bytes.length - 44, dataLength);
        assertArrayEquals(scope.audioSent.toByteArray(), Arrays.copyOfRange(bytes, 44, bytes.length));
    }

    @Test
    public void aRecordingThatCannotBeWrittenStopsWithoutAFile() throws Exception {
        File recordings = new RecordingFileFormatProvider().getRecordingDirectory();
        // Swaps the recordings directory for a plain file of the same name so nothing can be
        // written inside it; the assertion needs the directory to exist and be deletable first.
        assertTrue(recordings.delete() && recordings.createNewFile());
        startRecording();
        lib.stopAudioLe(false);
        streamUntilStopped();
        // streamUntilStopped has already seen "stopped", so the stop callback still fires, but
        // with a null path.
        assertNull(storedPath);
    }

    @Test
    public void stopImmediatelyDiscardsTheRecording() {
        startRecording();
        lib.stopAudioLe(true);
        idle(100);
        assertEquals(Arrays.asList("started", "stopped"), events);
        assertEquals(null, storedPath);
    }

    @Test
    public void aGapInTheFrameCounterIsReportedAsDiscontinuity() throws Exception {
        startRecording();
        scope.loseAudioFrame();
        scope.sendAudio(1, 240);
        idle(100);
        assertTrue(events.toString(), events.contains("discontinuity"));
        assertFalse(events.contains("error"));
    }
}
