package app.crash

import android.content.Context
import android.os.Build
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes uncaught exceptions to logDirectory/crash: each crash as crash_<time>.log and as
 * latest_crash.log (the file the next start looks for). Only the newest [KEEP] crash_ files stay.
 */
object CrashLogger {
    const val KEEP = 10

    /** The latest crash report, logDirectory/crash/latest_crash.log. */
    @JvmStatic fun crashFile(context: Context): File = File(crashDir(context), "latest_crash.log")

    @JvmStatic fun crashDir(context: Context): File = File(AppLog.logDirectory(context), "crash").apply { mkdirs() }

    /** Writes the report for [throwable] on [thread]; without a context nothing is written. */
    @JvmStatic fun record(context: Context?, thread: Thread, throwable: Throwable) {
        if (context == null) return
        val now = Date()
        val report = buildString {
            append("Time: ").append(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)).append('\n')
            append("Thread: ").append(thread.name).append('\n')
            append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(", API ").append(Build.VERSION.SDK_INT).append(")\n\n")
            append(Log.getStackTraceString(throwable))
        }
        val dir = crashDir(context)
        File(dir, "crash_" + SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(now) + ".log").writeText(report)
        crashFile(context).writeText(report)
        // Names carry the time, so the name order is the age order; the oldest beyond KEEP go.
        dir.listFiles(CrashFileFilter())?.sortedByDescending { it.name }?.drop(KEEP)?.forEach { it.delete() }
    }
}
