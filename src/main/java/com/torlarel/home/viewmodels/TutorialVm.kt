/*
 * A button click goes straight to finish when a stethoscope is already connected; otherwise it
 * passes the screen's connection preconditions and then scans. The number found decides between
 * the not-found alert, a direct connect and the screen's selection list. A connect is followed by
 * a version read, and only a received version answer runs the caller's action and hands the type
 * set by setType to the screen.
 */
package com.torlarel.home.viewmodels

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import com.torlarel.home.TorlarelApp
import com.torlarel.home.viewmodels.StartExaminationVm.UiCallbacks.ExaminationTypes
import com.torlarel.lib.Stethoscope
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver
import com.torlarel.lib.callbacks.StethoscopeVersionObserver
import unnamed.TLog

/**
 * Finds and connects the stethoscope for the chosen examination through StethoscopeProxy: scan, pick one when
 * several answer, connect, check its versions, then hand the examination type on.
 */
class TutorialVm(application: Application) : AndroidViewModel(application) {

    var uiCallbacks: UiCallbacks? = null

    /**
     * Null until setType is called; finish then only hides the progress.
     */
    private var type: ExaminationTypes? = null

    /**
     * Looked up from the application on each use.
     */
    private val stethoscope get() = TorlarelApp.get(getApplication()).stethoscopeProxy

    companion object {
        val TAG = TutorialVm::class.java.toString()
    }

    interface UiCallbacks {
        fun areConnectionPreconditionsMet(): Boolean
        fun forceConnectionPreconditions(onPreconditionsMet: () -> Unit)
        fun showSelectStethoscope(availableStethoscopes: List<Stethoscope>, onConnectAction: () -> Unit)
        fun showConnecting()
        fun hideConnecting()
        fun showStethoscopeNotFound()
        fun showStethoscopeUnauthorized()
        fun onTutorialFinished(type: ExaminationTypes)
        fun <T> uiAction(runnable: () -> T)
        fun goBack()
    }

    fun setType(type: ExaminationTypes) {
        this.type = type
    }

    // A stethoscope left connected by an earlier examination is used as it is.
    fun onViewCreated() {
        if (stethoscope.isConnected()) uiCallbacks?.hideConnecting()
    }

    fun onButtonClicked() {
        // Without a screen attached the click is ignored.
        val callbacks = uiCallbacks ?: return
        when {
            stethoscope.isConnected() -> finish()
            callbacks.areConnectionPreconditionsMet() -> findStethoscopes()
            else -> callbacks.forceConnectionPreconditions { findStethoscopes() }
        }
    }

    private fun findStethoscopes() {
        uiCallbacks?.showConnecting()
        stethoscope.findStethoscopes { found ->
            val callbacks = uiCallbacks ?: return@findStethoscopes
            when (found.size) {
                0 -> {
                    callbacks.hideConnecting()
                    callbacks.showStethoscopeNotFound()
                }
                // With exactly one found, it is connected at once with no extra action, and the
                // progress stays shown.
                1 -> connect(found[0]) {}
                else -> {
                    callbacks.hideConnecting()
                    // The action handed to the selection list along with the stethoscopes is
                    // empty.
                    callbacks.showSelectStethoscope(found) {}
                }
            }
        }
    }

    /**
     * Public so the screen can connect the stethoscope the user picked; onConnectAction runs only
     * after the versions are read, just before finish.
     */
    fun connect(stethoscope: Stethoscope, onConnectAction: () -> Unit) {
        uiCallbacks?.showConnecting()
        this.stethoscope.connect(stethoscope, object : StethoscopeConnectionObserver {
            override fun onConnectionEvent(event: StethoscopeConnectionObserver.ConnectionEvent) {}

            // A connection alone does not finish the tutorial: the versions must be read first.
            override fun onStethoscopeConnected() = checkVersion(onConnectAction)

            override fun onStethoscopeDisconnected() {
                uiCallbacks?.hideConnecting()
            }

            // A failed connection is shown to the user as not found.
            override fun onConnectionError(e: Throwable) {
                TLog.bluetooth.error(e, TAG, "Connection failed")
                uiCallbacks?.hideConnecting()
                uiCallbacks?.showStethoscopeNotFound()
            }
        })
    }

    private fun checkVersion(onConnectAction: () -> Unit) {
        stethoscope.readStethoscopeVersion(object : StethoscopeVersionObserver {
            override fun onValueReceived(versions: StethoscopeVersionObserver.Versions) {
                // The version values are not checked here; any answer counts as success.
                uiCallbacks?.uiAction { onConnectAction(); finish() }
            }

            // Hardware or firmware older than the app supports, or versions the stethoscope would not give.
            override fun onError(e: Throwable) {
                TLog.bluetooth.error(e, TAG, "Version check failed")
                // Dropping the link first makes isConnected false afterwards, so the next button
                // click scans again rather than finishing with this stethoscope.
                stethoscope.disconnect()
                uiCallbacks?.uiAction {
                    uiCallbacks?.hideConnecting()
                    uiCallbacks?.showStethoscopeUnauthorized()
                }
            }
        })
    }

    private fun finish() {
        uiCallbacks?.hideConnecting()
        type?.let { uiCallbacks?.onTutorialFinished(it) }
    }
}
