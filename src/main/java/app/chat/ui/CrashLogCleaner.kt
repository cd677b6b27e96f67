package app.chat.ui

import android.content.Context
import app.crash.AppLog
import java.io.File

/**
 * `() -> Unit` cleanup callback. [kind] 0 deletes the latest crash log and
 * clears its flag; [kind] 1 deletes the file whose path is held in [state]
 * and clears the path.
 */
@Suppress("UNCHECKED_CAST")
class CrashLogCleaner : () -> Unit {
    val kind: Int
    val context: Context
    val state: p0.t0_2<Any?>

    constructor(context: Context, state: p0.t0_2<*>) {
        this.kind = 0
        this.context = context
        this.state = state as p0.t0_2<Any?>
    }

    constructor(state: p0.t0_2<*>, context: Context) {
        this.kind = 1
        this.context = context
        this.state = state as p0.t0_2<Any?>
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // mkdirs makes sure the crash directory exists. A missing log only makes delete
                // return false, and the flag is cleared anyway.
                val logDir = File(AppLog.baseDir(context), "crash")
                logDir.mkdirs()
                File(logDir, "latest_crash.log").delete()
                state.value = false
            }

            else -> {
                (state.value as String?)?.let { path ->
                    runCatching { File(path).takeIf { it.exists() }?.delete() }
                }
                // The path is cleared even when the file was missing or deleting it threw.
                state.value = null
            }
        }
    }
}
