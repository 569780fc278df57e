/*
 * Asks the app's stethoscope proxy for its init status and stores the answer in AppConfig's
 * stethoscope settings, where other code can read it.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.torlarel.home.TorlarelApp
import com.torlarel.lib.callbacks.StethoscopeReadObserver
import unnamed.AppConfig
import unnamed.TLog

class SettingsVm(application: Application) : AndroidViewModel(application) {

    var uiCallbacks: UiCallbacks? = null

    interface UiCallbacks

    companion object {
        val TAG = SettingsVm::class.java.toString()
    }

    /** The connected stethoscope's init status is asked again, so the device information stays current. */
    fun refresh() {
        val stethoscope = TorlarelApp.get(getApplication()).stethoscopeProxy
        // Without a connection nothing is asked, and the stored status stays as it was.
        if (!stethoscope.isConnected()) return
        stethoscope.getStethoscopeInitStat(object : StethoscopeReadObserver<String> {
            override fun onValueReceived(value: String) {
                AppConfig.StethoscopeSettings.initStat = value
            }

            // A failed read is only logged as a warning, and the stored status keeps its earlier
            // value.
            override fun onError(e: Throwable) = TLog.bluetooth.warning(e, TAG, "Could not read the init status")
        })
    }
}
