package com.torlarel.home.data

import com.torlarel.home.network.requests.ExaminationCheckPointResponse
import com.torlarel.home.ui.AudioPointView

/**
 * One recording point of an examination; pointId counts from 1. The screen showing the point
 * listens to its selection, state and recording progress.
 */
open class AudioPoint {
    var pointId: Int = 0
    var selectedPoint: Boolean = false
        set(value) {
            field = value
            onSelectedChanged?.invoke(value)
        }
    var state: AudioPointView.AudioPointStates = AudioPointView.AudioPointStates.empty
        set(value) {
            field = value
            onStateChanged?.invoke(value)
        }
    @Transient var progress: Double = 0.0
        set(value) {
            field = value
            onProgressChanged?.invoke(value)
        }
    /** The WAV file recorded for this point. */
    var wavPath: String? = null
    /** The middleware's check of the recording, and the doctor's answer to it (lungs pro). */
    @Transient var check: ExaminationCheckPointResponse? = null
    var survey: Survey? = null

    enum class Survey { agree, maybe, disagree }

    @Transient var onSelectedChanged: ((Boolean) -> Unit)? = null
    @Transient var onStateChanged: ((AudioPointView.AudioPointStates) -> Unit)? = null
    @Transient var onProgressChanged: ((Double) -> Unit)? = null

    /** A point still to be recorded, or recorded badly, can be chosen for recording. */
    fun canBeSelected() = state == AudioPointView.AudioPointStates.empty || state == AudioPointView.AudioPointStates.recordedWrong
}
