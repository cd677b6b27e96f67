/*
 * Packs up to three captured values and an integer kind into one no-argument callback, so a single
 * class can serve many click and dismiss handlers. On invoke, the branch chosen by type casts
 * first, second and third to the types it expects. It then updates Compose state, calls a captured
 * lambda, copies text, launches a coroutine or runs a built-in tool. Callers must pass values in
 * the order their branch reads them. The result is Unit for most kinds, a McpToolResult for kind
 * 21 and a new Conversation for unlisted kinds.
 */
package app.chat2

import android.app.Application
import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewModelScope
/* Waits for kinds 4 and 5:
import app.action.AsyncTask
*/
import app.chat.ui.ChatRefreshJob
import app.crash.AppLog
import app.mcp.BrowserTool
import app.mcp.BuiltinTools
import app.mcp.McpToolResult
import app.assistants.SettingsRepository
import app.chat4.ChatViewModel
import app.chat4.ChatViewModelSuspendLambda
import app.logging.AppLogger
import app.richtext.CodeBlock
import app.settings.ui.SettingsLoader
/* Waits for kind 4:
import app.tracking.Tracker
*/
import app.util.IdGenerator
import app.util.JsonCodec
import app.workspace.WorkspaceTerminalManager
import app.workspace.WorkspaceTerminalTab
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.skills.Skill
import com.jaltaRix.carter.data.update.UpdateInfo
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import app.lambda.n1_2
/* Wait for kind 0:
import x7.a_2
import x7.f_2
import x7.k_2
*/

/** Callback holding up to three captured values; [type] selects which action runs. */
class ActionTask(val first: Any?, val second: Any?, val third: Any?, val type: Int) : () -> Any? {
    /**
     * Each branch casts all its values before acting, so a value of the wrong type throws
     * ClassCastException before any state is changed.
     */
    override fun invoke(): Any? = when (type) {
        /* Kind 0 is a library internal: OkHttp's CertificatePinner check lambda (x7.f_2 CertificatePinner, k_2 Handshake, a_2 Address).
        0 -> { val tint = first as f_2
            val size = second as k_2
            val id = third as a_2
            // This throws NullPointerException if b is null.
            tint.b!!.q(size.a(), id.i.d)
        }
        */
        1 -> { val icon = first as ChatViewModel
            val bg = second as CoroutineScope
            val tint = third as n1_2
            // The new id is stored before ChatRefreshJob kind 1 is launched with the captured
            // n1_2, and launch returns without waiting for the job.
            icon.activeConversationId.value = IdGenerator.newId()
            bg.launch(block = ChatRefreshJob(tint, null, 1))
            Unit
        }
        2 -> { val icon = first as AppLogger
            val bg = second as CoroutineScope
            val tint = third as n1_2
            // Logs under the Assistants name with an empty attribute map, then launches
            // ChatRefreshJob kind 2 without waiting.
            icon.log("Assistants", emptyMap())
            bg.launch(block = ChatRefreshJob(tint, null, 2))
            Unit
        }
        3 -> { val icon = first as (Boolean) -> Unit
            val bg = second as CoroutineScope
            val tint = third as n1_2
            // The callback gets false before ChatRefreshJob kind 3 is launched.
            icon(false)
            bg.launch(block = ChatRefreshJob(tint, null, 3))
            Unit
        }
        /* Kinds 4 and 5 stay out: app.action.AsyncTask (its kinds 5 and 6) and app.tracking.Tracker are defined in no
        first-commit file. Kind 4 hands AsyncTask the settings store and an UpdateInfo, then calls
        Tracker.instance.report(null): what is stored for the update and what is reported can't be told.
        Kind 5 is the workspace list's onCreate, which gets no name: what AsyncTask(view model,
        navigator) creates or opens can't be told (a confirmed name creates a workspace through
        ScopedViewModelAction).
        4 -> { val icon = first as CoroutineScope
            val bg = second as SettingsRepository
            val tint = third as UpdateInfo
            icon.launch(block = AsyncTask(bg, tint, null, 6))
            Tracker.instance.report(null)
            Unit
        }
        5 -> { val icon = first as CoroutineScope
            val bg = second as ChatViewModel
            val tint = third as AppLogger
            icon.launch(block = AsyncTask(bg, tint, null, 5))
            Unit
        }
        */
        6 -> { val bg = first as AppLogger
            val tint = second as MutableState<Assistant?>
            val size = third as ChatViewModel
            // Reads the held assistant once, and only a non-null value starts a view-model
            // coroutine with its id. The state is cleared and the logger reset whether or not an
            // assistant was held.
            val s = tint.value
            if (s != null) {
                size.viewModelScope.launch { ChatViewModelSuspendLambda(size, s.id, null, 1).run() }
            }
            tint.value = null
            bg.reset()
            Unit
        }
        7 -> { val bg = first as (String) -> Unit
            val tint = second as Conversation
            val size = third as MutableState<Conversation?>
            // Hands the conversation id to the callback, then clears the state holding the
            // conversation.
            bg(tint.id)
            size.value = null
        }
        8 -> { val tint = first as MutableState<String>
            val bg = second as MutableState<String?>
            // The first state is always reset to css. The path in the second state is deleted only
            // if that file exists, and then the state is cleared. runCatching swallows a failed
            // delete, so the path is cleared even when deletion throws.
            tint.value = "css"
            if (bg.value != null) {
                // The value is re-read into a local so the inner null check can smart-cast it.
                val e = bg.value
                if (e != null) {
                    runCatching { File(e).takeIf { it.exists() } ?.delete() }
                }
                bg.value = null
            }
            Unit
        }
        9 -> { val icon = first as Conversation?
            val bg = second as MutableState<String>
            val tint = third as MutableState<Boolean?>
            // A null conversation yields an empty title, and the Boolean state is then set to
            // true.
            val size = icon?.title ?: ""
            bg.value = size
            tint.value = true
        }
        10 -> { val bg = first as MutableState<Boolean>
            val tint = second as MutableState<Int>
            val size = third as MutableState<Boolean>
            // Toggles the first flag. The Int state is reset to 0 and the third flag set to false
            // only when the first flag goes from false to true. When it goes from true to false,
            // the other two states are left as they are.
            val isSearchVisible = bg.value
            if (!isSearchVisible) {
                tint.value = 0
            }
            bg.value = !isSearchVisible
            if (!isSearchVisible) {
                size.value = false
            }
            Unit
        }
        11 -> { val windowSize = first as (String) -> Unit
            val contentType = second as State<String>
            val key = third as MutableState<Boolean>
            val textToSearch = contentType.value
            // Blank text, such as three spaces, reaches the callback as the empty string, while
            // other text passes unchanged. The flag is cleared after the callback returns.
            val pattern = if (textToSearch.isNotBlank()) textToSearch else ""
            windowSize(pattern)
            key.value = false
        }
        12 -> { val bg = first as (String) -> Unit
            val tint = second as String
            val size = third as MutableState<Boolean?>
            // The nullable flag is cleared before the callback runs, so the callback already sees
            // null.
            size.value = null
            bg(tint)
        }
        13 -> { val bg = first as ClipboardManager
            val tint = second as Message
            val size = third as MutableState<Boolean>
            // Copies the message's raw content to the clipboard, then sets the flag to false.
            bg.setText(AnnotatedString(tint.content))
            size.value = false
        }
        14 -> { val bg = first as (Any?) -> Unit
            // This branch passes second to its callback without a cast, and it clears the flag
            // before that call.
            val tint = third as MutableState<Boolean>
            tint.value = false
            bg(second)
        }
        15 -> { val bg = first as ClipboardManager
            val tint = second as CodeBlock
            val size = third as Context
            // Copies the block's code, then shows a short toast with the copied string resource
            // using the captured context.
            bg.setText(AnnotatedString(tint.code))
            Toast.makeText(size, size.getString(R.string.copied), Toast.LENGTH_SHORT).show()
        }
        16 -> { val bg = first as () -> Unit
            val tint = second as MutableState<Int?>
            val size = third as MutableState<String>
            // A non-null index is cleared together with the text, and the fallback callback runs
            // only when the index was null. For example, 3 becomes null and the text becomes
            // empty, whereas null calls the callback.
            if (tint.value != null) {
                tint.value = null
                size.value = ""
            } else {
                bg()
            }
        }
        17 -> { val bg = first as CoroutineScope
            val tint = second as MutableState<Boolean>
            val size = third as SettingsRepository
            // The negated value is stored in the state at once and also passed to SettingsLoader
            // kind 0, which is launched in the scope. The state therefore flips before the
            // settings work finishes.
            val enabled = !tint.value
            tint.value = enabled
            bg.launch(block = SettingsLoader(size, enabled, null, 0))
            Unit
        }
        18 -> { val bg = first as () -> Unit
            val tint = second as (UpdateInfo) -> Unit
            val size = third as UpdateInfo
            // The no-argument callback always runs before the update info is handed to the second
            // callback.
            bg()
            tint(size)
        }
        19 -> { val bg = first as (String) -> Unit
            val tint = second as Skill
            val size = third as MutableState<Skill?>
            // Sends the skill id to the callback, then clears the held skill.
            bg(tint.skillId)
            size.value = null
        }
        20 -> { val bg = first as String?
            val tint = second as WorkspaceTerminalTab
            val size = third as MutableState<WorkspaceTerminalTab?>
            // A null first value is passed to closeTab as an empty string, and the held tab is
            // cleared after the call.
            WorkspaceTerminalManager.closeTab(bg ?: "", tint.id)
            size.value = null
        }
        21 -> { val bg = first as ChatViewModel
            val tint = second as String
            val size = third as String
            // Runs the built-in tool named by second, with the JSON text in third as its input.
            // The application context comes from the view model for the tools that take one.
            val context = bg.getApplication<Application>()
            runCatching {
                // Blank input becomes an empty JSON object, and other text must parse to a JSON
                // object or the error path below builds the result. An unknown tool name returns a
                // failed result rather than throwing.
                val input = if (size.isBlank()) JsonObject(emptyMap()) else JsonCodec.json.parseToJsonElement(size).jsonObject
                when (tint) {
                    "file_list" -> BuiltinTools.listDirectory(input)
                    "file_read" -> BuiltinTools.readFile(input)
                    "file_write" -> BuiltinTools.writeOrAppendFile(input, false)
                    "file_append" -> BuiltinTools.writeOrAppendFile(input, true)
                    "file_edit" -> BuiltinTools.editFile(input)
                    "file_delete" -> BuiltinTools.deleteFile(input)
                    "file_mkdir" -> BuiltinTools.makeDirectory(input)
                    "file_rename" -> BuiltinTools.renameFile(input)
                    "file_copy" -> BuiltinTools.transferFile(input, true)
                    "file_move" -> BuiltinTools.transferFile(input, false)
                    "file_search" -> BuiltinTools.searchFiles(input)
                    "file_info" -> BuiltinTools.fileInfo(input)
                    "file_exists" -> BuiltinTools.pathType(input)
                    "browser_fetch" -> BrowserTool.instance.fetch(context, input)
                    "execute_shell" -> BuiltinTools.runShell(context, input)
                    "interactive_clarification" -> BuiltinTools.askClarification(context, input)
                    else -> McpToolResult("", "unknown builtin tool: $tint", false)
                }
            }.getOrElse { err ->
                if (err is InterruptedException) throw err
                // InterruptedException is rethrown above, and every other error is logged and
                // turned into a failed result. A message containing the outside-allowed-roots text
                // is replaced by the localized string, other messages are kept as they are, and a
                // null message becomes error.
                AppLog.instance.e("BuiltInTools", "execute $tint failed: ${err.message}", err)
                val msg = err.message ?: "error"
                McpToolResult(
                    "",
                    if ("path is outside allowed roots:" in msg) context.getString(R.string.builtin_path_outside_roots) else msg,
                    false
                )
            }
        }
        else -> { val icon = first as String
            // Any type not listed above, including a negative one, builds a Conversation from the
            // three strings in order.
            val bg = second as String
            val tint = third as String
            Conversation(icon, bg, tint)
        }
    }
}
