package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.databinding.ObservableBoolean
import com.torlarel.home.data.entities.ExamResult
import unnamed.AppConfig

/**
 * The result shown in the details screen. Outside professional mode the details are simplified: the
 * points show only small or big changes, and the legend shows those two instead of each sound.
 */
class ResultDetailsVm(application: Application) : AndroidViewModel(application) {

	interface UiCallbacks

	var uiCallbacks: UiCallbacks? = null

	val simplifiedMode = ObservableBoolean(true)

	var result: ExamResult? = null
		set(value) {
			field = value
			simplifiedMode.set(!AppConfig.AppSettings.getProfessionalMode(getApplication()))
		}
}
