package com.jaltaRix.carter

import android.app.Application
import app.crash.AppLog
import app.crash.CrashHandler

/**
 * The Application named in the manifest: starts the app's log file and installs the crash handler,
 * which writes the crash report before the previous handler runs.
 */
class MiniiChatApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        AppLog.debugFile(this)
        AppLog.info("App", "start")
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler(), this))
    }
}
