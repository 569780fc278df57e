package com.torlarel.home.viewmodels

import android.app.Application
import android.databinding.ObservableField
import com.torlarel.home.data.AudioPoint
import com.torlarel.home.ui.AudioPointView

/**
 * The lungs pro examination: the lungs examination over the pro point set, whatever the mode. A
 * recorded point stays selected, its check shown, until it is answered and the stethoscope touches
 * the body for the next point, or it is recorded again; the answer to the last point ends the
 * examination.
 */
class LungsProExamVm(application: Application) : LungsExamVm(application) {

    override val points: List<Int>
        get() = audioPointsPro

    /** The recording state of the point being recorded, which the screen's header shows. */
    val status: ObservableField<AudioPointView.AudioPointStates>
        get() = recordingState

    override fun getNextAutoSuggestedPoint(current: Int): Int? =
            if (examination.audioPoints[current].survey == null) null else super.getNextAutoSuggestedPoint(current)

    /** The doctor's answer to the selected point's check; the answer to the last point ends the examination. */
    fun onSurveyAnswer(survey: AudioPoint.Survey) {
        val point = examination.audioPoints.firstOrNull { it.selectedPoint } ?: return
        point.survey = survey
        if (getNextAutoSuggestedPoint(point.pointId - 1) == null) finishExam()
    }

    // Once the selected point is answered, the next touch records the next point.
    override fun onBodyTouched() {
        val current = examination.audioPoints.indexOfFirst { it.selectedPoint }
        if (current >= 0) getNextAutoSuggestedPoint(current)?.also(::setCurrentPoint)
        super.onBodyTouched()
    }

    /** The selected point is recorded again: its recording, check and answer are dropped. */
    fun onRedo() {
        val point = examination.audioPoints.firstOrNull { it.selectedPoint } ?: return
        point.wavPath = null
        point.check = null
        point.survey = null
        point.state = AudioPointView.AudioPointStates.empty
        canFinishExamination.set(canFinishRecording())
        ensureBodyVisible(point.pointId - 1)
    }
}
