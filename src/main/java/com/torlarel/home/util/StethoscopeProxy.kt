package com.torlarel.home.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.torlarel.home.TorlarelApp
import com.torlarel.home.data.AudioPoint
import com.torlarel.lib.Stethoscope
import com.torlarel.lib.StethoLib
import com.torlarel.lib.callbacks.FindStethoscopesObserver
import com.torlarel.lib.callbacks.StethoscopeAudioObserver
import com.torlarel.lib.callbacks.StethoscopeConnectionObserver
import com.torlarel.lib.callbacks.StethoscopeGuiObserver
import com.torlarel.lib.callbacks.StethoscopeReadObserver
import com.torlarel.lib.callbacks.StethoscopeVersionObserver
import com.torlarel.lib.callbacks.StethoscopeWriteObserver
import io.reactivex.Observable
import unnamed.AppConfig
import unnamed.RecordingFileFormatProvider
import unnamed.StethoscopeGuiDriver
import unnamed.StethoscopeGuiDriver2
import unnamed.TLog

/**
 * The app's side of StethoLib: one library instance for the whole app, the connection to the last
 * chosen stethoscope (whose details are kept in AppConfig.StethoscopeSettings), its display and
 * the recorder of examination points.
 */
class StethoscopeProxy(private val context: Context) {
    private val stethoLib = StethoLib(context)
    private val guiDriver = StethoscopeGuiDriver(stethoLib)
    val recorder = Recorder()
    private var stopRequested = false
    private var connectionObserver: StethoscopeConnectionObserver? = null
    private val handler = Handler(Looper.getMainLooper())

    enum class FirmwareUpdateStatus { UpdateNeeded, NotSupportedAnymore, CheckFailed, AppTooOld, NoUpdates }

    fun getGuiDriver2(): StethoscopeGuiDriver2 = stethoLib.guiDriver

    fun isConnected() = stethoLib.stethoscope != null

    /** Set before a disconnect the app asks for, so the observer can tell it from a lost connection. */
    fun setStopRequested(requested: Boolean) {
        stopRequested = requested
    }

    fun isStopRequested() = stopRequested

    fun findStethoscopes(onFound: (List<Stethoscope>) -> Unit) {
        val found = mutableListOf<Stethoscope>()
        stethoLib.findStethoscopes(object : FindStethoscopesObserver {
            override fun onSearchStarted() {}
            override fun onStethoscopeFound(stethoscope: Stethoscope) { found.add(stethoscope) }
            override fun onSearchError(e: Throwable) {
                TLog.bluetooth.warning(e, TAG, "Stethoscope search failed")
                onFound(found)
            }
            override fun onSearchFinished() = onFound(found)
        })
    }

    /** The connection's events go to the examination on screen. */
    fun setConnectionObserver(observer: StethoscopeConnectionObserver) {
        connectionObserver = observer
    }

    fun connect(stethoscope: Stethoscope, observer: StethoscopeConnectionObserver) {
        stopRequested = false
        connectionObserver = observer
        stethoLib.connect(stethoscope, object : StethoscopeConnectionObserver {
            override fun onConnectionEvent(event: StethoscopeConnectionObserver.ConnectionEvent) {
                connectionObserver?.onConnectionEvent(event)
            }

            override fun onStethoscopeConnected() {
                AppConfig.StethoscopeSettings.macAddress = stethoscope.btDevice.address
                // Posted: a read the observer starts must not begin inside the library's answer to the last one.
                readDetails { handler.post { connectionObserver?.onStethoscopeConnected() } }
            }

            override fun onStethoscopeDisconnected() {
                connectionObserver?.onStethoscopeDisconnected()
            }

            override fun onConnectionError(e: Throwable) {
                connectionObserver?.onConnectionError(e)
            }
        })
    }

    /** Reads the versions, the serial number and the init status, one after the other, then goes on with then. */
    private fun readDetails(then: () -> Unit) {
        stethoLib.readStethoscopeVersion(object : StethoscopeVersionObserver {
            override fun onValueReceived(versions: StethoscopeVersionObserver.Versions) {
                AppConfig.StethoscopeSettings.version = versions
                stethoLib.readStethoscopeSerialNumber(read(then) { serial ->
                    AppConfig.StethoscopeSettings.deviceSerial = serial
                    stethoLib.getStethoscopeInitStat(read(then) { initStat ->
                        AppConfig.StethoscopeSettings.initStat = initStat
                        TorlarelApp.get(context).firebaseUtil.logStethoscopeInfo()
                        then()
                    })
                })
            }

            override fun onError(e: Throwable) {
                TLog.bluetooth.warning(e, TAG, "Could not read the stethoscope's versions")
                then()
            }
        })
    }

    private fun read(then: () -> Unit, onValue: (String) -> Unit) = object : StethoscopeReadObserver<String> {
        override fun onValueReceived(value: String) = onValue(value)
        override fun onError(e: Throwable) {
            TLog.bluetooth.warning(e, TAG, "Could not read from the stethoscope")
            then()
        }
    }

    /** With no stethoscope connected the observer hears of the disconnection at once. */
    fun disconnect() {
        if (isConnected()) {
            stethoLib.disconnect()
        } else {
            connectionObserver?.onStethoscopeDisconnected()
        }
    }

    fun readStethoscopeVersion(observer: StethoscopeVersionObserver) = stethoLib.readStethoscopeVersion(observer)

    fun getStethoscopeInitStat(observer: StethoscopeReadObserver<String>) = stethoLib.getStethoscopeInitStat(observer)

    /** How the connected stethoscope's firmware stands against the newest image the app carries. */
    fun getFirmwareUpdateStatus(appVersion: String): FirmwareUpdateStatus {
        val versions = AppConfig.StethoscopeSettings.version ?: return FirmwareUpdateStatus.CheckFailed
        val newest = try {
            stethoLib.getNewestFirmwareVersion(versions.hardware, versions.firmware, appVersion)
        } catch (e: Exception) {
            TLog.bluetooth.warning(e, TAG, "Could not check the firmware")
            return FirmwareUpdateStatus.CheckFailed
        }
        return if (newest.compareVersion(StethoLib.StethoVersion(versions.firmware)) > 0) FirmwareUpdateStatus.UpdateNeeded else FirmwareUpdateStatus.NoUpdates
    }

    /**
     * Progress in percent; the stethoscope restarts with the new image at the end. A connected stethoscope is rebooted
     * into its bootloader first; with none connected, one left in bootloader mode (bricked) is looked for.
     */
    fun updateToNewestFirmware(appVersion: String): Observable<Int> {
        val versions = AppConfig.StethoscopeSettings.version
        return stethoLib.updateToNewestFirmware(versions?.hardware ?: "", versions?.firmware ?: "", appVersion, "UNKNOWN", isConnected())
    }

    fun startGuiNotifications(observer: StethoscopeGuiObserver) = stethoLib.startGuiNotifications(observer)

    fun stopGuiNotifications() = stethoLib.stopGuiNotifications()

    fun setAudioFilter(filter: StethoLib.AudioFilter) = stethoLib.setDefaultAudioFilter(filter, object : StethoscopeWriteObserver {
        override fun onSuccess() = TLog.bluetooth.debug(TAG, "Audio filter set: $filter")
        override fun onError(error: Throwable) = TLog.bluetooth.warning(error, TAG, "Could not set the audio filter")
    })

    /**
     * Records one point at a time: start() readies it, record() begins a WAV file of the
     * stethoscope's audio, finish() ends it once the device has sent all audio up to then, and
     * stop() drops a recording in progress.
     */
    inner class Recorder {
        private var started = false
        var isRecording = false
            private set

        fun start() {
            started = true
        }

        fun stop() {
            started = false
            if (isRecording) {
                isRecording = false
                stethoLib.stopAudioLe(true)
            }
        }

        fun record(observer: StethoscopeAudioObserver): Boolean {
            if (!started || isRecording) return false
            started = false
            isRecording = true
            stethoLib.startAudioLe(context, RecordingFileFormatProvider(), observer)
            return true
        }

        fun finish() {
            if (isRecording) {
                isRecording = false
                stethoLib.stopAudioLe(false)
            }
        }

        fun showProgress(percent: Int) = guiDriver.showRecording(percent)

        /** Shows the points on the stethoscope: the heart's six, or the lungs' side holding the selected point. */
        fun updatePoints(points: List<AudioPoint>) = when {
            points.size == 6 -> guiDriver.showHeart(points)
            points.indexOfFirst { it.selectedPoint } < 4 -> guiDriver.showLungsFront(points)
            else -> guiDriver.showLungsBack(points)
        }
    }

    companion object {
        val TAG: String = StethoscopeProxy::class.java.simpleName
    }
}
