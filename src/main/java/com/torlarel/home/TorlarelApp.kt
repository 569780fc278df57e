package com.torlarel.home

import android.app.Application
import android.content.Context
import com.torlarel.home.util.StethoscopeProxy
import timber.log.Timber
import unnamed.AnalyticsTracker
import unnamed.DataRepository
import unnamed.ExaminationUploader
import unnamed.PlatformApiAccess
import java.io.File
import java.io.Writer

/**
 * The Application: plants the log trees (logcat, and this run's log file that the logs upload sends) and holds the
 * app-wide services the screens and view models reach through TorlarelApp.get(context).
 */
class TorlarelApp : Application() {
    val firebaseUtil: AnalyticsTracker by lazy { AnalyticsTracker(this) }
    val dataRepository: DataRepository by lazy { DataRepository(this) }
    // Built on first use, from the server address setting.
    val platformApiAccess: PlatformApiAccess by lazy { PlatformApiAccess(this, dataRepository) }
    val examinationUploader: ExaminationUploader by lazy { ExaminationUploader(this, platformApiAccess, dataRepository) }

    val logFile: File
        get() = File(filesDir, "app.log")

    private val logWriter: Writer by lazy { logFile.bufferedWriter() }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                synchronized(logWriter) { logWriter.appendLine(message) }
            }
        })
        firebaseUtil.logAppOpen()
    }

    fun flushLogs() = synchronized(logWriter) { logWriter.flush() }

    val stethoscopeProxy: StethoscopeProxy by lazy { StethoscopeProxy(this) }

    companion object {
        @JvmStatic
        fun get(context: Context): TorlarelApp = context.applicationContext as TorlarelApp
    }
}
