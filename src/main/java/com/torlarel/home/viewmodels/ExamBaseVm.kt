/*
 * The view model runs one recording at a time between the stethoscope proxy, the screen's
 * UiCallbacks and the examination's points. onScreenShown takes over the proxy's connection
 * events, then either starts GUI notifications or searches for devices. A touch reported by the
 * device starts recording the selected point. progressTick then advances the progress on the
 * main-thread handler until desiredRecordingTimeMs has passed, and asks the recorder to finish.
 * The audio observer marks the point recordedOk or resets it. recordingPoint marks a recording in
 * progress: it is set only in startRecording and cleared in endRecording. init must run before
 * anything reads examination.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.databinding.ObservableBoolean
import android.databinding.ObservableDouble
import android.databinding.ObservableField
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.AudioPoint
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.data.entities.HeartExamination
import com.torlarel.home.ui.AudioPointView.AudioPointStates
import com.torlarel.home.util.StethoscopeProxy
import com.torlarel.lib.Stethoscope
import com.torlarel.lib.callbacks.StethoscopeAudioObserver
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver
import com.torlarel.lib.callbacks.StethoscopeGuiObserver
import unnamed.AppConfig
import unnamed.TLog
import kotlin.concurrent.thread

/**
 * The recording part every examination shares: connecting the stethoscope, choosing a point on the
 * screen or by the device's gestures, recording it into a WAV file when the stethoscope touches the
 * body, the device's too-loud and too-shaky warnings, and storing a heart examination once the
 * stethoscope communication has been stopped.
 */
abstract class ExamBaseVm(application: Application) : AndroidViewModel(application) {

    /**
     * Implemented by the screen; every use in this class tolerates null, so events that arrive
     * with no screen attached are dropped.
     */
    interface UiCallbacks {
        fun areConnectionPreconditionsMet(): Boolean
        /**
         * onNotConnectedAction passes itself as the continuation, so the checks run again when the
         * screen invokes it.
         */
        fun forceConnectionPreconditions(onPreconditionsMet: () -> Unit)
        fun showSelectStethoscope(availableStethoscopes: List<Stethoscope>, onConnectAction: () -> Unit)
        fun showConnecting()
        fun hideConnecting()
        fun showWaitingForData()
        fun hideWaitingForData()
        fun <T> uiAction(runnable: () -> T)
        fun goBack()
        fun finishExamination(examination: Examination)
        fun registerPoint(point: AudioPoint)
        fun showStethoscopeUnauthorized()
        fun showStethoscopeNotFound()
    }

    fun interface FileSizeChangedListener {
        fun onFileCreated(point: AudioPoint)
    }

    /**
     * Mirrors the recording for the screen; endRecording resets it to empty even when the point
     * itself ended recordedOk or recordedWrong.
     */
    abstract var recordingState: ObservableField<AudioPointStates>
    /**
     * Cleared when a recording starts and recomputed from canFinishRecording when one ends.
     */
    abstract val canFinishExamination: ObservableBoolean
    abstract var isRecordingTooLoudObservable: ObservableBoolean
    abstract var isRecordingTooShakyObservable: ObservableBoolean
    /**
     * Elapsed fraction of desiredRecordingTimeMs, copied onto the recording point as well.
     */
    abstract var recordingProgress: ObservableDouble
    /**
     * Length of every point's recording; progressTick divides the elapsed time by it.
     */
    abstract val desiredRecordingTimeMs: Int

    val stethoscope: StethoscopeProxy by lazy { TorlarelApp.get(getApplication<Application>()).stethoscopeProxy }
    /**
     * init must set it first; reading it earlier throws.
     */
    lateinit var examination: Examination
    /**
     * finishExamination sets it to false, after which a touch no longer starts a recording.
     */
    var canModifyState = true
    var resumedExamination = false
    protected val renderLock = Any()
    protected var uiCallbacks: UiCallbacks? = null
        private set
    /**
     * Until setGesturesEnabled(true) is called, onGesture ignores the device's swipes.
     */
    private var gesturesEnabled = false
    /**
     * Non-null exactly while a recording runs; isRecording reads it, and a posted audio result
     * uses it to tell whether it still belongs to a recording.
     */
    private var recordingPoint: AudioPoint? = null
    /**
     * elapsedRealtime is monotonic, so progress keeps counting correctly across a change of
     * wall-clock time.
     */
    private var recordingStartMs = 0L
    /**
     * Ticks and posted audio results run on the main looper, where the observable fields are set.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Registers each point the examination creates with the screen that shows it. */
    protected val fileSizeChangedListener: FileSizeChangedListener? = FileSizeChangedListener { uiCallbacks?.registerPoint(it) }

    fun setUiCallbacks(callbacks: UiCallbacks) {
        uiCallbacks = callbacks
    }

    fun setGesturesEnabled(enabled: Boolean) {
        gesturesEnabled = enabled
    }

    /**
     * Resets per-examination state so the view model can take a new examination; clearing the stop
     * request keeps an earlier one from making the next disconnect store this examination.
     */
    open fun init(e: Examination) {
        examination = e
        canModifyState = true
        stethoscope.setStopRequested(false)
        recordingPoint = null
        recordingState.set(AudioPointStates.empty)
        canFinishExamination.set(false)
        recordingProgress.set(0.0)
        isRecordingTooLoudObservable.set(false)
        isRecordingTooShakyObservable.set(false)
    }

    abstract fun getInitialPointId(): Int
    abstract fun getNextPointToRight(current: Int): Int
    abstract fun getNextPointToLeft(current: Int): Int
    abstract fun getNextAutoSuggestedPoint(current: Int): Int?
    abstract fun setCurrentPoint(dotNumber: Int)
    abstract fun ensureBodyVisible(currentPoint: Int, tooLoud: Boolean, tooShaky: Boolean)

    /**
     * Reuses the stored too-loud and too-shaky flags, for redraws not caused by those warnings.
     */
    fun ensureBodyVisible(currentPoint: Int) =
            ensureBodyVisible(currentPoint, isRecordingTooLoudObservable.get(), isRecordingTooShakyObservable.get())

    /**
     * Subclasses return true to have the device's touches, warnings and gestures ignored.
     */
    open fun ignoreGuiUpdates() = false

    fun isRecording() = recordingPoint != null

    /** Finish needs a recorded point, whether or not its quality check has come back, and no recording in progress. */
    open fun canFinishRecording() = !isRecording() && examination.audioPoints.any {
        it.state == AudioPointStates.recordedOk || it.state == AudioPointStates.checkingQuality || it.state == AudioPointStates.qualityCheckFailed
    }

    /**
     * An index into audioPoints, not a pointId; -1 when no point is selected, which onGesture and
     * startRecording check for.
     */
    private fun selectedPoint() = examination.audioPoints.indexOfFirst { it.selectedPoint }

    /**
     * The observer is installed before branching, so a disconnect during the search or the
     * connection reaches this view model.
     */
    fun onScreenShown() {
        stethoscope.setConnectionObserver(connectionObserver)
        if (stethoscope.isConnected()) onConnectedAction() else onNotConnectedAction()
    }

    /** Finds the stethoscopes around, once the screen's preconditions (permissions, Bluetooth) are met. */
    open fun onNotConnectedAction() {
        val ui = uiCallbacks ?: return
        if (!ui.areConnectionPreconditionsMet()) {
            // The continuation calls this method again, so the checks repeat before any search.
            ui.forceConnectionPreconditions { onNotConnectedAction() }
            return
        }
        // An empty list, which the proxy also delivers when the search fails, shows not-found;
        // otherwise the action handed to the selection runs onConnectedAction.
        stethoscope.findStethoscopes { found ->
            if (found.isEmpty()) ui.showStethoscopeNotFound() else ui.showSelectStethoscope(found) { onConnectedAction() }
        }
    }

    /**
     * The action from connect, run once on the next successful connection and then dropped.
     */
    private var onConnected: (() -> Unit)? = null

    fun connect(stethoscope: Stethoscope, onConnectAction: () -> Unit) {
        onConnected = onConnectAction
        uiCallbacks?.showConnecting()
        // The proxy also makes this observer its current one, so every later event reaches it.
        this.stethoscope.connect(stethoscope, connectionObserver)
    }

    /**
     * Subscribes to the device's touches, gestures and warnings, then redraws the body around the
     * selected point.
     */
    open fun onConnectedAction() {
        stethoscope.startGuiNotifications(guiObserver)
        ensureBodyVisible(selectedPoint())
    }

    private val connectionObserver = object : StethoscopeConnectionObserver {
        override fun onConnectionEvent(event: StethoscopeConnectionObserver.ConnectionEvent) {}

        override fun onStethoscopeConnected() {
            uiCallbacks?.hideConnecting()
            onConnected?.invoke()
            onConnected = null
        }

        override fun onStethoscopeDisconnected() {
            // A stop requested beforehand means the session was ended on purpose, so the
            // examination is stored; any other disconnect only drops a recording in progress.
            if (stethoscope.isStopRequested()) {
                storeExamination()
            } else {
                cancelRecording()
            }
        }

        override fun onConnectionError(e: Throwable) {
            TLog.bluetooth.warning(e, TAG, "Could not connect the stethoscope")
            uiCallbacks?.hideConnecting()
            uiCallbacks?.showStethoscopeNotFound()
        }
    }

    private val guiObserver = object : StethoscopeGuiObserver {
        override fun onTouchDetected(touched: Boolean) {
            // Only a touch-down starts a recording; releases and touches after finishExamination
            // are ignored.
            if (touched && !ignoreGuiUpdates() && canModifyState) onBodyTouched()
        }

        override fun onTooLoudDetected(tooLoud: Boolean) {
            // Only the changed flag comes from the device; the other one is the last stored value.
            if (!ignoreGuiUpdates()) ensureBodyVisible(selectedPoint(), tooLoud, isRecordingTooShakyObservable.get())
        }

        override fun onTooShakyDetected(tooShaky: Boolean) {
            if (!ignoreGuiUpdates()) ensureBodyVisible(selectedPoint(), isRecordingTooLoudObservable.get(), tooShaky)
        }

        override fun onGestureLeft() = onGesture(::getNextPointToLeft)

        override fun onGestureRight() = onGesture(::getNextPointToRight)

        override fun onOrientationChange(orientation: Byte) {}

        override fun onError(e: Throwable) = TLog.bluetooth.warning(e, TAG, "Stethoscope GUI error")
    }

    private fun onGesture(next: (Int) -> Int) {
        val current = selectedPoint()
        // A swipe moves the selection by the subclass's neighbour rule, but never during a
        // recording or when no point is selected.
        if (gesturesEnabled && current >= 0 && !isRecording() && !ignoreGuiUpdates()) setCurrentPoint(next(current))
    }

    protected open fun onBodyTouched() = startRecording()

    /** The selected point records for desiredRecordingTimeMs from the moment the stethoscope touches the body. */
    private fun startRecording() {
        // With no selected point the index is -1, getOrNull returns null, and nothing starts.
        val point = examination.audioPoints.getOrNull(selectedPoint()) ?: return
        // The recorder refuses unless its start() has readied it and no recording is running, so a
        // second touch during a recording does nothing.
        if (!point.canBeSelected() || !stethoscope.recorder.record(audioObserver)) return
        recordingPoint = point
        recordingStartMs = SystemClock.elapsedRealtime()
        point.state = AudioPointStates.recording
        recordingState.set(AudioPointStates.recording)
        // Finishing stays blocked for the whole recording; endRecording recomputes it.
        canFinishExamination.set(false)
        // The first tick runs on the next loop pass; later ticks follow every 100 ms.
        handler.post(progressTick)
    }

    private val progressTick: Runnable = object : Runnable {
        override fun run() {
            // Ticking stops by itself once a recording ends or is cancelled, since those clear
            // recordingPoint or change the point's state.
            val point = recordingPoint ?: return
            if (point.state != AudioPointStates.recording) return
            // With 8000 ms desired and 2000 ms elapsed this gives 0.25; min caps a late tick, say
            // at 8100 ms, at 1.0.
            val progress = Math.min(1.0, (SystemClock.elapsedRealtime() - recordingStartMs).toDouble() / desiredRecordingTimeMs)
            point.progress = progress
            recordingProgress.set(progress)
            // The device gets whole percent, truncated: 0.257 shows as 25.
            stethoscope.recorder.showProgress((progress * 100).toInt())
            if (progress < 1.0) {
                handler.postDelayed(this, 100)
                return
            }
            // Time is up: the point waits for the device's remaining audio while finish() ends the
            // file.
            point.state = AudioPointStates.waitingForData
            recordingState.set(AudioPointStates.waitingForData)
            uiCallbacks?.showWaitingForData()
            stethoscope.recorder.finish()
        }
    }

    private val audioObserver = object : StethoscopeAudioObserver {
        override fun onAudioRecordingStarted() {}
        override fun onWaitingForAudioData(elapsedSeconds: Int) {}

        override fun onAudioRecordingStopped(wavPath: String?) {
            // Posted so that recordingPoint and the observable fields change only on the main
            // thread.
            handler.post {
                // A result that arrives after the recording was cancelled is ignored.
                val point = recordingPoint ?: return@post
                uiCallbacks?.hideWaitingForData()
                // Only a file that arrives while the point awaits its data counts; a null path, or
                // a stop during the timed part, resets the point to empty.
                if (wavPath != null && point.state == AudioPointStates.waitingForData) {
                    onAudioPointRecordedSuccessfully(point.pointId, wavPath)
                } else {
                    cancelRecording()
                }
            }
        }

        // A gap in the audio counts as a failed recording.
        override fun onAudioDataDiscontinuityDetected() = onAudioError(Exception("Audio data discontinuity"))

        override fun onAudioError(e: Throwable) {
            TLog.bluetooth.warning(e, TAG, "Recording failed")
            handler.post {
                // The point keeps recordedWrong; endRecording then clears the view model's
                // recording state.
                recordingPoint?.state = AudioPointStates.recordedWrong
                endRecording()
            }
        }
    }

    /**
     * The id comes from recordingPoint, so first finds the point as long as it is still in
     * audioPoints.
     */
    open fun onAudioPointRecordedSuccessfully(pointId: Int, wavPath: String) {
        examination.audioPoints.first { it.pointId == pointId }.apply {
            this.wavPath = wavPath
            state = AudioPointStates.recordedOk
        }
        endRecording()
    }

    /**
     * Drops the running file, then readies the recorder again so the next touch can record; does
     * nothing when no recording runs.
     */
    private fun cancelRecording() {
        val point = recordingPoint ?: return
        stethoscope.recorder.stop()
        stethoscope.recorder.start()
        point.state = AudioPointStates.empty
        endRecording()
    }

    /**
     * The success, error and cancel paths here all end in this method; the screen's state returns
     * to empty while the point keeps its own state.
     */
    private fun endRecording() {
        recordingPoint?.progress = 0.0
        recordingPoint = null
        recordingProgress.set(0.0)
        recordingState.set(AudioPointStates.empty)
        // Evaluated after recordingPoint is cleared, so the not-recording condition already holds.
        canFinishExamination.set(canFinishRecording())
        ensureBodyVisible(selectedPoint())
    }

    /** Back while recording drops that recording. */
    fun handleBackPressed(): Boolean {
        // Returning false lets the screen handle Back itself.
        if (!isRecording()) return false
        cancelRecording()
        return true
    }

    open fun finishExamination() {
        // From here on touches no longer record, and the device's GUI events stop.
        canModifyState = false
        stethoscope.stopGuiNotifications()
    }

    /** The examination is dropped: nothing is stored. */
    fun cancelExamination() {
        // Clearing the stop request first makes a later disconnect cancel instead of store.
        stethoscope.setStopRequested(false)
        cancelRecording()
        finishExamination()
    }

    /** The examination belongs to the signed-in user and, where the screen gave one, to a patient. */
    protected open fun patientIdToStore(): Long? = examination.patientId

    private fun storeExamination() {
        // Cleared first so that a further disconnect does not store the examination again.
        stethoscope.setStopRequested(false)
        val repository = TorlarelApp.get(getApplication<Application>()).dataRepository
        examination.userId = repository.currentUser?.id
        examination.patientId = patientIdToStore()
        // These device details come from what the proxy saved when the stethoscope connected.
        examination.deviceMac = AppConfig.StethoscopeSettings.macAddress
        examination.deviceSerial = AppConfig.StethoscopeSettings.deviceSerial
        examination.deviceFirmware = AppConfig.StethoscopeSettings.version?.firmware
        // A local copy keeps this examination for the thread even if init later replaces the
        // field.
        val e = examination
        // Storing runs off the main thread; the screen is told on the main thread once it is done.
        thread {
            // a lungs examination is stored when its summary finishes, so a cancelled one leaves nothing behind
            if (e is HeartExamination) repository.storeHeartExamination(e)
            handler.post { uiCallbacks?.finishExamination(e) }
        }
    }

    companion object {
        val TAG: String = ExamBaseVm::class.java.simpleName
    }
}
