/*
 * Lets the screen pick an examination type, which goes straight on to the screen's tutorial, and
 * shows whether the signed-in user has the pro lungs examination.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.databinding.ObservableBoolean
import com.torlarel.home.TorlarelApp

class StartExaminationVm(application: Application) : AndroidViewModel(application) {

	interface UiCallbacks {
		enum class ExaminationTypes {
			Heart, Lungs, LungsPro;

			companion object {
				/**
				 * Maps a stored ordinal back to its type: 2 gives LungsPro, and a value outside
				 * 0..2 throws.
				 */
				fun fromOrdinal(ordinal: Int) = values()[ordinal]
			}
		}

		fun showTutorial(type: ExaminationTypes)
	}

	interface Listener {
		fun onExaminationSelected(type: UiCallbacks.ExaminationTypes)
	}

	// The lungs icon starts the pro examination when the signed-in user has it enabled.
	val lungsPro = ObservableBoolean(false)
	var uiCallbacks: UiCallbacks? = null
	val listener = object : Listener {
		override fun onExaminationSelected(type: UiCallbacks.ExaminationTypes) {
			uiCallbacks?.showTutorial(type)
		}
	}

	fun onViewCreated() {
		// No signed-in user counts as not enabled.
		lungsPro.set(TorlarelApp.get(getApplication()).dataRepository.currentUser?.isLungsProEnabled() ?: false)
	}
}
