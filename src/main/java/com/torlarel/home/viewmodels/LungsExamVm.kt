package com.torlarel.home.viewmodels

import android.app.Application
import android.databinding.ObservableBoolean
import android.databinding.ObservableDouble
import android.databinding.ObservableField
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.AudioPoint
import com.torlarel.home.data.entities.Examination
import com.torlarel.home.ui.AudioPointView
import com.torlarel.lib.StethoLib
import unnamed.AppConfig

/**
 * The lungs examination: twelve points, 0-3 on the front and 4-11 on the back, of which the mode's
 * list (audioPointsBasic, or audioPointsPro in professional mode) is recorded. The side shown, on
 * the screen and on the stethoscope's display, follows the selected point.
 */
open class LungsExamVm(application: Application) : ExamBaseVm(application) {

    override var recordingState = ObservableField<AudioPointView.AudioPointStates>(AudioPointView.AudioPointStates.empty)

    override val canFinishExamination = ObservableBoolean(false)

    override var isRecordingTooLoudObservable = ObservableBoolean(false)

    override var isRecordingTooShakyObservable = ObservableBoolean(false)

    override var recordingProgress = ObservableDouble(0.0)

    override val desiredRecordingTimeMs = 15000

    /** true while the front is shown; the binding shows the front map and its buttons then. */
    val flipped = ObservableBoolean(true)

    companion object {
        val TAG = LungsExamVm::class.java.toString()
        const val POINTS = 12
        const val FRONT_POINTS = 4
        /** The point indices (pointId - 1) recorded in each mode. */
        val audioPointsBasic = listOf(0, 1, 4, 5, 6, 7)
        val audioPointsPro = (0 until POINTS).toList()
    }

    /** The points this examination records. */
    open val points: List<Int>
        get() = if (AppConfig.AppSettings.getProfessionalMode(getApplication())) audioPointsPro else audioPointsBasic

    override fun init(e: Examination) {
        super.init(e)

        examination.audioPoints.clear()
        for (i in 1..POINTS) {
            examination.audioPoints.add(AudioPoint().apply {
                this.pointId = i
                fileSizeChangedListener?.onFileCreated(this)
                state = if (points.contains(i - 1)) AudioPointView.AudioPointStates.empty else AudioPointView.AudioPointStates.disabled
            })
        }
        examination.nextPartOnLongPress = Examination.TYPE_LUNGS
        flipped.set(true)
        stethoscope.recorder.start()
    }

    override fun finishExamination() {
        super.finishExamination()
        stethoscope.recorder.stop()
    }

    override fun getInitialPointId() = points.first()

    override fun getNextPointToRight(current: Int): Int = nextSelectable(current, 1)

    override fun getNextPointToLeft(current: Int): Int = nextSelectable(current, -1)

    // Walks the mode's points in the given direction until a selectable one is found or the start point is reached again
    private fun nextSelectable(current: Int, step: Int): Int {
        var index = points.indexOf(current)
        for (i in 1 until points.size) {
            index = (index + step + points.size) % points.size
            if (examination.audioPoints[points[index]].canBeSelected()) {
                return points[index]
            }
        }
        return current
    }

    override fun getNextAutoSuggestedPoint(current: Int): Int? {
        val following = points.filter { it > current } + points.filter { it <= current }
        return following.firstOrNull { examination.audioPoints[it].canBeSelected() }
    }

    override fun setCurrentPoint(dotNumber: Int) {
        if (canModifyState) {
            for (point in examination.audioPoints) {
                point.selectedPoint = false
            }
            examination.audioPoints[dotNumber].selectedPoint = true
            ensureBodyVisible(dotNumber)
        }
    }

    override fun ensureBodyVisible(currentPoint: Int, tooLoud: Boolean, tooShaky: Boolean) {
        synchronized(renderLock) {
            isRecordingTooLoudObservable.set(tooLoud)
            isRecordingTooShakyObservable.set(tooShaky)
            flipped.set(currentPoint < FRONT_POINTS)
            stethoscope.recorder.updatePoints(examination.audioPoints)
        }
    }

    override fun onConnectedAction() {
        super.onConnectedAction()
        stethoscope.setAudioFilter(StethoLib.AudioFilter.lungs)
        if (examination.audioPoints.none { it.selectedPoint }) setCurrentPoint(getInitialPointId())
    }

    // The next point to record is selected once one is done, while the recording's quality is checked.
    override fun onAudioPointRecordedSuccessfully(pointId: Int, wavPath: String) {
        super.onAudioPointRecordedSuccessfully(pointId, wavPath)
        checkQuality(examination.audioPoints[pointId - 1])
        stethoscope.recorder.start()
        getNextAutoSuggestedPoint(pointId - 1)?.also(::setCurrentPoint) ?: ensureBodyVisible(pointId - 1)
    }

    /**
     * The middleware checks the point's recording: the point is checkingQuality until the answer
     * makes it recordedOk, or qualityCheckFailed for a recording the middleware cannot use.
     */
    private fun checkQuality(point: AudioPoint) {
        point.state = AudioPointView.AudioPointStates.checkingQuality
        canFinishExamination.set(canFinishRecording())
        val wavPath = point.wavPath
        TorlarelApp.get(getApplication<Application>()).examinationUploader.checkRecording(examination, point) { check ->
            uiCallbacks?.uiAction {
                // an answer for a recording made again since then is dropped
                if (point.wavPath == wavPath && point.state == AudioPointView.AudioPointStates.checkingQuality) {
                    point.check = check
                    point.state = if (check.invalidReason == null) AudioPointView.AudioPointStates.recordedOk else AudioPointView.AudioPointStates.qualityCheckFailed
                    canFinishExamination.set(canFinishRecording())
                    ensureBodyVisible(examination.audioPoints.indexOfFirst { it.selectedPoint })
                }
            }
        }
    }

    /** Back from the summary: the points left can be recorded, on the stethoscope connected again. */
    fun resume() {
        canModifyState = true
        resumedExamination = true
        stethoscope.recorder.start()
    }

    /** Shows the other side, and selects its first point that can still be recorded. */
    fun flip() {
        if (isRecording()) return
        val back = flipped.get()
        points.firstOrNull { (it >= FRONT_POINTS) == back && examination.audioPoints[it].canBeSelected() }
                ?.also { setCurrentPoint(it) } ?: flipped.set(!back)
    }

    fun onAudioPointSelected(dotNumber: Int) {
        if (!isRecording() && examination.audioPoints[dotNumber].canBeSelected()) {
            if (!stethoscope.isConnected()) {
                onNotConnectedAction()
                return
            }
            setCurrentPoint(dotNumber)
        }
    }

    /** Finish: the recording stops and, once it can be finished, the stethoscope is let go and the summary follows. */
    fun finishExam() {
        stethoscope.setStopRequested(true)
        recordingProgress.set(0.0)
        if (!canFinishRecording()) {
            return
        }
        canModifyState = false
        stethoscope.disconnect()
        stethoscope.recorder.stop()
    }
}
