package com.torlarel.home

import android.app.Application
import android.content.Context
import timber.log.Timber
import unnamed.AnalyticsTracker

/**
 * The Application: plants the log tree and holds the app-wide services the screens and view models reach through
 * TorlarelApp.get(context).
 */
class TorlarelApp : Application() {
    val firebaseUtil: AnalyticsTracker by lazy { AnalyticsTracker(this) }

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        firebaseUtil.logAppOpen()
    }

    companion object {
        @JvmStatic
        fun get(context: Context): TorlarelApp = context.applicationContext as TorlarelApp
    }
}
