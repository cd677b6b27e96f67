package com.jaltaRix.carter

import android.app.Application
import app.crash.AppLog
import app.crash.CrashHandler
import app.settings.UpdatePreferences
import app.update.UpdateManager
import app.core.lifecycleCallbacks
import app.update2.UpdateCheckCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The Application named in the manifest: starts the app's log file, installs the crash handler
 * (which writes the crash report before the previous handler runs) and starts the automatic update check.
 */
class MiniiChatApplication : Application() {
    /** The app-wide background jobs (the update check); they live as long as the process. */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        AppLog.debugFile(this)
        AppLog.info("App", "start")
        // Counts started activities, so a finished update installs at once only in the foreground.
        registerActivityLifecycleCallbacks(lifecycleCallbacks)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler(), this))
        // The update job marks the versions it starts as seen here (UpdateManager.markSeen).
        UpdateManager.preferences = UpdatePreferences(this)
        appScope.launch { UpdateCheckCoroutine(0, this@MiniiChatApplication).run() }
    }
}
