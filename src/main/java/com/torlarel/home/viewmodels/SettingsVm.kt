package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel

class SettingsVm(application: Application) : AndroidViewModel(application) {

    var uiCallbacks: UiCallbacks? = null

    interface UiCallbacks

    fun refresh() {
    }
}
