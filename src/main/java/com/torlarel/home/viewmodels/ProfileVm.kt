/*
 * Fills the bound device information from Build's manufacturer, model and Android release once the
 * view is created, and passes sign-out on to the screen, doing nothing while no screen is
 * attached.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.content.Context
import android.databinding.ObservableField
import android.os.Build
import unnamed.DeviceConfig

class ProfileVm(application: Application) : AndroidViewModel(application) {

	interface UiCallbacks {
		val context: Context
		fun onUserLogOutClick()
	}

	val info = ObservableField<DeviceConfig>()
	var uiCallbacks: UiCallbacks? = null

	fun onScreenViewCreated() {
		info.set(DeviceConfig(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE))
	}

	fun signOut() {
		uiCallbacks?.onUserLogOutClick()
	}
}
