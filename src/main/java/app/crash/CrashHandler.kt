/*
 * Handles uncaught exceptions by recording the crash through CrashLogger, logging any failure of
 * that step, then handing the exception to the previous handler or exiting with status 2.
 */
package app.crash

import android.content.Context
import kotlin.system.exitProcess
import logging.logError

class CrashHandler(val defaultHandler: Thread.UncaughtExceptionHandler?, val context: Context?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // runCatching keeps a failure while recording from skipping the handoff below.
        runCatching {
            CrashLogger.record(context, thread, throwable)
        }.onFailure {
            logError(it)
        }
        // Without a previous handler the process is terminated directly
        defaultHandler?.uncaughtException(thread, throwable) ?: exitProcess(2)
    }
}
