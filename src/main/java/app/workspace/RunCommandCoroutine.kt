/*
 * Runs a command in a workspace through WorkspaceManager in two ways. describe returns a printable
 * transcript or an error message. runAndToast runs it under a lock keyed by the command and shows
 * a short toast when that fails.
 */
package app.workspace

import android.content.Context
import android.widget.Toast
import app.chat4.ChatSuspendAction
import com.jaltaRix.carter.R
import workspace.WorkspaceCommandResult
import workspace.WorkspaceLocks
import workspace.WorkspaceManager
import kotlin.coroutines.cancellation.CancellationException

class RunCommandCoroutine(private val context: Context, private val executor: WorkspaceManager, private val command: String, private val workdir: String) {

    suspend fun describe(): String {
        val r: WorkspaceCommandResult = try {
            executor.exec(command, workdir, "", 600000L)
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            return context.getString(R.string.common_exec_error, t.message.orEmpty())
        }
        // Example: workdir /w, exitCode 0, stdout ok, no stderr gives "$ /w\nexitCode=0\nok"; an
        // empty stdout or stderr adds nothing.
        return buildString {
            append("$ ")
            append(workdir)
            append("\nexitCode=")
            append(r.exitCode)
            if (r.timedOut) {
                append(context.getString(R.string.common_timed_out))
            }
            append('\n')
            if (r.stdout.length > 0) append(r.stdout)
            if (r.stderr.length > 0) {
                append("\n[stderr]\n")
                append(r.stderr)
            }
        }
    }

    suspend fun runAndToast() {
        // Any throwable from the lock or the action, cancellation included, counts as false; the
        // workdir is trimmed here but not in describe.
        val result: Boolean = try {
            WorkspaceLocks.withLock(command, ChatSuspendAction(executor, command, workdir.trim(), null))
        } catch (t: Throwable) {
            false
        }
        if (!result) {
            // 0 is Toast.LENGTH_SHORT, and the message is built with an empty detail.
            Toast.makeText(context, context.getString(R.string.common_exec_error, ""), 0).show()
        }
    }

}
