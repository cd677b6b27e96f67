package com.jaltaRix.carter

import android.app.Application
import app.crash.AppLog

/** The Application named in the manifest: starts the app's log file. */
class MiniiChatApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppLog.debugFile(this)
        AppLog.info("App", "start")
    }
}
