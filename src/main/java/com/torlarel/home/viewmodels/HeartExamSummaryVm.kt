package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

/** The heart examination's summary: its Finish returns to the start of the examinations. */
class HeartExamSummaryVm(application: Application) : AndroidViewModel(application) {

    interface UiCallbacks {
        fun showExaminationStart()
    }

    var uiCallbacks: UiCallbacks? = null

    fun onFinishClick() {
        uiCallbacks?.showExaminationStart()
    }
}
