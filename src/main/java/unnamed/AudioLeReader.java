/*
 * Receives audio payloads from an RxJava stream, decodes them with a FrameDecoder and passes the
 * decoded chunks to a WavAudioRecorder, which writes them out. It also tells its listeners when
 * recording starts and when errors occur. onSubscribe must come first: it sets the subscribed flag
 * and builds the decoder, and every other entry point does nothing while that flag is false. stop
 * and onComplete ask the recorder to finish. Queued completion actions run when the recorder
 * reports the stored file, when an error ends the stream, or at once if nothing is recording. All
 * state changes go through methods synchronized on this object.
 */
package unnamed;

import android.content.Context;

import com.torlarel.lib.callbacks.StethoscopeAudioObserver;
import com.torlarel.lib.mdct.DataDiscontinuityException;
import com.torlarel.lib.mdct.DecodedMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class AudioLeReader implements Observer {
    /**
     * Listeners are notified in list order: the recorder first, then the supplied callbacks. The
     * recorder therefore sees start, discontinuity and error events before the outside observer.
     */
    public AudioLeReader(@NotNull Context context, @NotNull FileFormatProvider formatProvider, @NotNull StethoscopeAudioObserver audioPlayerCallbacks) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(formatProvider, "formatProvider");
        Intrinsics.checkParameterIsNotNull(audioPlayerCallbacks, "audioPlayerCallbacks");
        this.audioPlayerCallbacks = audioPlayerCallbacks;
        this.onAllAudioDataReceivedCallback = new ArrayList<>();
        this.listeners = new ArrayList<>();
        this.audioRecorder = new WavAudioRecorder(context, new WavAudioRecorder.AudioDataCallbacks() {
            public void onWaitingForAudioDataProgress(int percent) {
                AudioLeReader.this.getAudioPlayerCallbacks().onWaitingForAudioData(percent);
            }

            // Runs when the recorder has finished writing. It ends the subscription, so a new
            // onSubscribe is needed before more data is accepted. It then runs every queued stop
            // action and reports the stored path, which may be null.
            public void onWavStored(@Nullable String fullPath) {
                AudioLeReader.this.subscribed = false;
                Iterator<Function0<Unit>> iterator = AudioLeReader.this.onAllAudioDataReceivedCallback.iterator();

                while(iterator.hasNext()) {
                    Function0<Unit> callback = iterator.next();
                    if (callback != null) {
                        callback.invoke();
                    }
                }

                AudioLeReader.this.onAllAudioDataReceivedCallback.clear();
                AudioLeReader.this.getAudioPlayerCallbacks().onAudioRecordingStopped(fullPath);
            }
        }, formatProvider);
        WavAudioRecorder recorder = this.audioRecorder;
        if (recorder == null) {
            Intrinsics.throwNpe();
        }

        this.listeners.add(recorder);
        this.listeners.add(this.audioPlayerCallbacks);
    }

    @Override
    public void onNext(Object payload) {
        this.handleRawData((GattPayload) payload);
    }

    @NotNull
    public final StethoscopeAudioObserver getAudioPlayerCallbacks() {
        return this.audioPlayerCallbacks;
    }

    /**
     * While a recording is running, the action is queued until the recording ends. Otherwise,
     * including before any subscription or before the first payload, it runs at once on the
     * calling thread. A null action is accepted and skipped when the queue is drained.
     */
    public final synchronized void stop(boolean play, @Nullable Function0<Unit> onCompleteAction) {
        if (this.subscribed && this.recordingStarted) {
            this.onAllAudioDataReceivedCallback.add(onCompleteAction);
            this.callAudioStateChanged(play, false);
        } else {
            if (onCompleteAction != null) {
                onCompleteAction.invoke();
            }

        }
    }

    /**
     * With isCancelled true this returns with no effect. When a recording is running, play true
     * drops the recorder's data and marks the recording as not started, while play false tells the
     * recorder to wait for the remaining data. When no recording is running, queued actions run
     * right away.
     */
    private final synchronized void callAudioStateChanged(boolean play, boolean isCancelled) {
        if (!this.subscribed) {
            return;
        }

        if (!isCancelled) {
            if (this.recordingStarted) {
                if (play) {
                    this.recordingStarted = false;
                    WavAudioRecorder recorder = this.audioRecorder;
                    if (recorder != null) {
                        recorder.clearData();
                    }
                } else {
                    WavAudioRecorder recorder = this.audioRecorder;
                    if (recorder != null) {
                        recorder.startWaitingForAudioData();
                    }
                }
            } else {
                this.recordingStarted = false;
                Iterator<Function0<Unit>> iterator = this.onAllAudioDataReceivedCallback.iterator();

                while(iterator.hasNext()) {
                    Function0<Unit> callback = iterator.next();
                    if (callback != null) {
                        callback.invoke();
                    }
                }

                this.onAllAudioDataReceivedCallback.clear();
            }
        }

    }

    public final boolean isSubscribed() {
        return this.subscribed;
    }

    public synchronized void onSubscribe(@NotNull Disposable d) {
        Intrinsics.checkParameterIsNotNull(d, "d");
        if (this.subscribed) {
            // A second onSubscribe before the first subscription ends throws this exception. The
            // first one ends through onComplete, onError or the stored-file callback.
            throw sneakyThrow(new Exception("Already subscribed!"));
        } else {
            this.subscribed = true;
            // A new subscription is a new recording, whose first payload reports its start.
            this.recordingStarted = false;
            FrameDecoder.Callback callback = new FrameDecoder.Callback() {
                public void onDataDecoded(@NotNull DecodedMetadata metadataInfo, @NotNull byte[] data) {
                    Intrinsics.checkParameterIsNotNull(metadataInfo, "metadataInfo");
                    Intrinsics.checkParameterIsNotNull(data, "data");
                    WavAudioRecorder recorder = AudioLeReader.this.audioRecorder;
                    if (recorder != null) {
                        recorder.storeDataChunk(metadataInfo, data);
                    }

                }

                // Decode errors go to every listener but, unlike onError, leave the subscription
                // and decoder in place. A discontinuity is reported through its own method, apart
                // from other failures.
                public void onDecodeError(@NotNull Exception error) {
                    Intrinsics.checkParameterIsNotNull(error, "error");
                    StethoscopeAudioObserver observer;
                    Iterator<StethoscopeAudioObserver> iterator;
                    if (error instanceof DataDiscontinuityException) {
                        iterator = AudioLeReader.this.listeners.iterator();

                        while(iterator.hasNext()) {
                            observer = iterator.next();
                            observer.onAudioDataDiscontinuityDetected();
                        }
                    } else {
                        iterator = AudioLeReader.this.listeners.iterator();

                        while(iterator.hasNext()) {
                            observer = iterator.next();
                            observer.onAudioError(error);
                        }
                    }

                }
            };
            // Each subscription gets a new decoder, so decoder state never carries over from an
            // earlier stream.
            this.decoder = new FrameDecoder(callback, false, 2, null);
            this.callAudioStateChanged(false, true);
        }
    }

    /**
     * Payloads that arrive while not subscribed are dropped. The first payload after onSubscribe
     * triggers onAudioRecordingStarted on every listener before it is decoded.
     */
    public synchronized void handleRawData(@NotNull GattPayload raw) {
        Intrinsics.checkParameterIsNotNull(raw, "raw");
        if (this.subscribed) {
            if (!this.recordingStarted) {
                Iterator<StethoscopeAudioObserver> iterator = this.listeners.iterator();

                while(iterator.hasNext()) {
                    StethoscopeAudioObserver obs = iterator.next();
                    obs.onAudioRecordingStarted();
                }

                this.recordingStarted = true;
            }

            try {
                FrameDecoder decoder = this.decoder;
                if (decoder != null) {
                    decoder.decode(raw.bytes);
                }
            } catch (Exception e) {
                this.onError(e);
                this.decoder = null;
            }

        }
    }

    /**
     * Runs queued stop actions before telling listeners about the error, then clears the
     * subscribed flag, so later errors are ignored.
     */
    public synchronized void onError(@NotNull Throwable e) {
        Intrinsics.checkParameterIsNotNull(e, "e");
        if (this.subscribed) {
            Iterator<Function0<Unit>> callbackIterator = this.onAllAudioDataReceivedCallback.iterator();

            while(callbackIterator.hasNext()) {
                Function0<Unit> callback = callbackIterator.next();
                if (callback != null) {
                    callback.invoke();
                }
            }

            this.onAllAudioDataReceivedCallback.clear();
            Iterator<StethoscopeAudioObserver> observerIterator = this.listeners.iterator();

            while(observerIterator.hasNext()) {
                StethoscopeAudioObserver obs = observerIterator.next();
                obs.onAudioError(e);
            }

            this.subscribed = false;
        }
    }

    /**
     * Acts like stop(false, ...) with no action: a running recording is asked to wait for its
     * data, and otherwise queued actions run. Actions that are still queued wait for the
     * recorder's stored-file callback.
     */
    public synchronized void onComplete() {
        if (this.subscribed) {
            this.callAudioStateChanged(false, false);
            this.subscribed = false;
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @NotNull
    private final StethoscopeAudioObserver audioPlayerCallbacks;
    @NotNull
    private List<Function0<Unit>> onAllAudioDataReceivedCallback;
    private boolean subscribed;
    @Nullable
    private WavAudioRecorder audioRecorder;
    @NotNull
    private List<StethoscopeAudioObserver> listeners;
    @Nullable
    private FrameDecoder decoder;
    /**
     * True from the first payload of a subscription until the next onSubscribe or a stop that asks
     * to play.
     */
    private boolean recordingStarted;
}
