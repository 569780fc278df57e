package com.torlarel.home.viewmodels

import android.app.Application
import android.databinding.ObservableField
import com.torlarel.home.ui.AudioPointView

/** The lungs pro examination: the lungs examination over the pro point set, whatever the mode. */
class LungsProExamVm(application: Application) : LungsExamVm(application) {

    override val points: List<Int>
        get() = audioPointsPro

    /** The recording state of the point being recorded, which the screen's header shows. */
    val status: ObservableField<AudioPointView.AudioPointStates>
        get() = recordingState
}
