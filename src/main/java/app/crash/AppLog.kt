package app.crash

import android.content.Context
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * The app's log: every line goes to logcat and, once [debugFile] has been asked for with a context
 * (the Application does so at start), is appended to filesDir/logs/debug.log on one background
 * thread. Lines below [minLevel] are dropped; the level chosen with [record] is kept in the
 * preferences and read again at the next start.
 */
object AppLog {
    const val DEBUG = 0
    const val INFO = 1
    const val WARN = 2
    const val ERROR = 3

    @Volatile var minLevel: Int = DEBUG
    val executor = Executors.newSingleThreadExecutor()
    @Volatile private var file: File? = null
    private val stamp = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /** The log itself, under the name the built-in tool dispatcher calls it by. */
    @JvmStatic val instance: AppLog get() = this

    @JvmStatic fun baseDir(context: Context): File = File(context.filesDir, "logs").apply { mkdirs() }

    @JvmStatic fun logDirectory(context: Context): File = baseDir(context)

    /** The log file; from this call on, lines are also written there. */
    @JvmStatic fun debugFile(context: Context): File {
        if (file == null) minLevel = prefs(context).getInt("level", minLevel)
        return File(baseDir(context), "debug.log").also { file = it }
    }

    /** The newest lines written (at most [KEEP_ENTRIES]), oldest first; lock on it to read or clear. */
    val entries = ArrayList<String>()
    const val KEEP_ENTRIES = 500

    private fun prefs(context: Context) = context.getSharedPreferences("app_log", Context.MODE_PRIVATE)

    @JvmStatic fun clearAll(context: Context) {
        baseDir(context).listFiles()?.forEach { it.deleteRecursively() }
    }

    @JvmStatic fun log(tag: String, msg: String) = write(INFO, tag, msg, null)
    @JvmStatic fun info(tag: String, msg: String) = write(INFO, tag, msg, null)
    @JvmStatic fun debug(tag: String, msg: String) = write(DEBUG, tag, msg, null)
    @JvmStatic fun warn(tag: String, msg: String) = write(WARN, tag, msg, null)
    @JvmStatic fun log(level: LogLevel2, tag: String, msg: String, t: Throwable?) = write(level.ordinal, tag, msg, t)
    @JvmStatic fun error(tag: String, msg: String, t: Throwable? = null) = write(ERROR, tag, msg, t)
    @JvmStatic fun d(tag: String, msg: String, t: Throwable? = null) = write(DEBUG, tag, msg, t)
    @JvmStatic fun i(tag: String, msg: String) = write(INFO, tag, msg, null)
    @JvmStatic fun w(tag: String, msg: String) = write(WARN, tag, msg, null)
    @JvmStatic fun e(tag: String, msg: String, t: Throwable? = null) = write(ERROR, tag, msg, t)

    @JvmStatic fun write(level: Int, tag: String, msg: String, t: Throwable?) {
        if (level < minLevel) return
        when (level) {
            DEBUG -> Log.d(tag, msg, t)
            INFO -> Log.i(tag, msg, t)
            WARN -> Log.w(tag, msg, t)
            else -> Log.e(tag, msg, t)
        }
        val line = "${synchronized(stamp) { stamp.format(Date()) }} ${"DIWE"[level]}/$tag: $msg" +
            (t?.let { "\n" + Log.getStackTraceString(it) } ?: "") + "\n"
        synchronized(entries) {
            entries.add(line)
            if (entries.size > KEEP_ENTRIES) entries.removeAt(0)
        }
        val target = file ?: return
        executor.execute(DispatchRunnable(0, line))
    }

    /** The lowest level written, as a [LogLevel2]. */
    val level: LogLevel2 get() = LogLevel2.entries[minLevel.coerceIn(DEBUG, ERROR)]

    /** Sets the lowest level written from now on to [level] (the debug panel's choice). */
    @JvmStatic fun record(context: Context, level: LogLevel2) {
        minLevel = level.ordinal
        prefs(context).edit().putInt("level", level.ordinal).apply()
    }

    /** The same as [record], under the name the log level row uses. */
    @JvmStatic fun setLevel(context: Context, level: LogLevel2) = record(context, level)

    /** Appends [line] to the log file (on the log thread, through DispatchRunnable kind 0); nothing before [debugFile]. */
    @JvmStatic fun write(line: String) {
        file?.appendText(line)
    }
}
