/*
 * A suspend function whose mode picks between pushing the LogLevel held in the shared state into
 * AppLog and setting that state to true when a crash file sits under the log directory.
 */
package app.debug

import android.content.Context
import androidx.compose.runtime.MutableState
import app.crash.AppLog
import app.crash.LogLevel
import kotlinx.coroutines.CoroutineScope
import java.io.File

// Mode 0 applies the selected level; any other mode flags a crash log left by an earlier run.
internal class CrashLogChecker(
    private val mode: Int,
    private val context: Context,
    private val state: MutableState<*>
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // Throws ClassCastException unless the state holds a LogLevel.
                val level = state.value as LogLevel
                AppLog.setLevel(context, level)
            }
            else -> {
                val crashDir = File(AppLog.logDirectory(context), "crash")
                crashDir.mkdirs()
                val crashFile = File(crashDir, "latest_crash.log")
                // This branch only ever sets true, so a missing file leaves the state as it was.
                if (crashFile.isFile) {
                    (state as MutableState<Boolean>).value = true
                }
            }
        }
    }
}
