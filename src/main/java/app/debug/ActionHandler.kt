package app.debug

import android.content.Context
import android.view.View
import android.webkit.WebView
// import androidx.compose.foundation.lazy.LazyListScope (a kind left out)
// import androidx.compose.foundation.lazy.items (a kind left out)
// import androidx.compose.runtime.DisposableEffectScope (a kind left out)
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.background.BackgroundSettings
import app.chat4.ChatViewModel
import app.chat3.BackgroundWebViewClient
import app.chat3.NoOpTouchListener
// import app.chips.ListEntry (a kind left out)
import app.crash.AppLog
import app.crash.DispatchRunnable
// import app.crash.Selector (a kind left out)
// import app.effects.ResumeRegistry (a kind left out)
import api.ManageAction
import api.ReasoningEffort
import api.ToastItem
import app.navigation.AppLogger
import app.richtext.ItemGroupBase
import app.richtext.Link
import app.richtext.StyledNode
import workspace.RepositorySync
import workspace.RootfsInstallProgress
import app.sandbox.RootfsInstallState
import app.sandbox.WorkspaceTools
import app.llm.ToolSpec
import app.view.FileUtils
// import app.workspace.TerminalViewLogger (a kind left out)
// import app.workspace.WorkspaceTerminalTab (a kind left out)
import com.jaltaRix.carter.R
import com.jaltaRix.carter.api.ApiClient
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.skills.Skill
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
// import io.ktor.client.plugins.websocket.BuildersKt (a kind left out)
// import io.ktor.client.request.HttpRequestBuilder (a kind left out)
// import io.ktor.http.HeaderValueParam (a kind left out)
// import io.ktor.http.auth.HeaderValueEncoding (a kind left out)
// import io.ktor.http.auth.HttpAuthHeader (a kind left out)
// import io.ktor.network.sockets.CIOReaderKt (a kind left out)
// import java.nio.ByteBuffer (a kind left out)
// import java.nio.channels.ReadableByteChannel (a kind left out)
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import workspace.WorkspaceManager
import util.openUrl

/**
 * Dispatches on kind; first and second are fixed per instance and p1 is the call argument, so each
 * kind's casts must match what was captured or the call throws ClassCastException.
 */
class ActionHandler(
    val first: Any?,
    val kind: Int,
    val second: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                val context = first as Context
                val openAfter = second as MutableState<Boolean>
                val id = p1 as String
                // The dialog flag is cleared before the URL is opened.
                openAfter.value = false
                AppLog.info("Debug", "openUrl: $id")
                WorkspaceManager.openUrl(context, id)
                Unit
            }

            // Not built yet: the kinds in comments below (chat, markdown, workspace and tool actions,
            // and ktor internals) call classes the build does not hold here (README, "ActionHandler");
            // built are the debug page's open-URL confirm (0), the chat's send, rename and reasoning effort (1-3),
            // the toast's Manage action (4), the assistant editor's picks (5, 6, 12), a dialog's confirm (8),
            // the chat background (9), a chat's server switch (11), the markdown node rewrites (13, 14), the
            // workspace name check (18), the stop's cancelled tool calls (21), the generated title (22), the
            // assistant update by id (23), the rootfs install progress (24) and the workspace file read (the last).
            1 -> {
                val vm = first as ChatViewModel
                @Suppress("UNCHECKED_CAST")
                val active = second as () -> String
                val text = p1 as String
                // The active id is read at call time, before the coroutine starts, so a later
                // switch of conversation cannot redirect this message.
                val id = active()
                vm.viewModelScope.launch { vm.sendMessage(id, text) }
                Unit
            }

            2 -> {
                val vm = first as ChatViewModel
                val active = second as State<String?>
                val title = p1 as String
                // With no active conversation the rename is sent with an empty id.
                val id = active.value ?: ""
                vm.viewModelScope.launch { vm.renameConversation(id, title) }
                Unit
            }

            3 -> {
                val vm = first as ChatViewModel
                val active = second as String
                val effort = p1 as ReasoningEffort
                vm.viewModelScope.launch { vm.updateConversationReasoningEffort(active, effort) }
                Unit
            }

            4 -> {
                val logger = first as AppLogger
                val onAction = second as (String) -> Unit
                val item = p1 as ToastItem
                (item.action as? ManageAction)?.kind?.let { action ->
                    if (action.startsWith("workspace:")) {
                        val id = action.substringAfter("workspace:")
                        logger.navigate("WorkspaceDetail", mapOf("workspaceId" to id))
                    } else onAction(action)
                }
                Unit
            }
            5 -> {
                val id = (first as Skill).id
                val current = second as MutableState<Set<String>>
                val enabled = p1 as Boolean
                // Set add and remove make repeated toggles idempotent; enabling twice leaves one
                // entry.
                current.value = if (enabled) current.value + id else current.value - id
                Unit
            }

            6 -> {
                val id = (first as McpServerConfig).id
                val current = second as MutableState<Set<String>>
                val enabled = p1 as Boolean
                current.value = if (enabled) current.value + id else current.value - id
                Unit
            }
            /* Kind 7 is ktor's HttpAuthHeader.Parameterized parameter renderer (library internal).
            7 -> HttpAuthHeader.Parameterized.a(first as HttpAuthHeader.Parameterized, second as HeaderValueEncoding, p1 as HeaderValueParam)
            */
            8 -> {
                val setSystem = first as (String, List<*>) -> Unit
                val showDefaultDialog = second as MutableState<Boolean>
                val text = p1 as String
                // The dialog is closed first; setSystem then receives the text with an empty list.
                showDefaultDialog.value = false
                setSystem(text, emptyList<Any?>())
                Unit
            }

            9 -> {
                val html = first as String
                val context = p1 as Context
                val booleanType = Boolean::class.javaPrimitiveType
                val view = WebView(context)
                val settings: BackgroundSettings = view.settings
                // Each setter is looked up reflectively; a missing method is skipped.
                runCatching { settings.javaClass.getMethod("setJavaScriptEnabled", booleanType!!).invoke(settings, false) }
                runCatching { settings.javaClass.getMethod("setSupportZoom", booleanType!!).invoke(settings, false) }
                runCatching { settings.javaClass.getMethod("setBuiltInZoomControls", booleanType!!).invoke(settings, false) }
                runCatching { settings.javaClass.getMethod("setDisplayZoomControls", booleanType!!).invoke(settings, false) }
                runCatching { settings.javaClass.getMethod("setForceDark", Int::class.javaPrimitiveType!!).invoke(settings, 0) }
                runCatching { settings.javaClass.getMethod("setAlgorithmicDarkeningAllowed", booleanType!!).invoke(settings, false) }
                view.isClickable = false
                view.isFocusable = false
                view.isLongClickable = false
                view.setOnTouchListener(NoOpTouchListener())
                // Color 0 is fully transparent ARGB.
                view.setBackgroundColor(0)
                view.overScrollMode = View.OVER_SCROLL_NEVER
                // Runs 800 ms after the view is created.
                view.postDelayed(DispatchRunnable(8, view), 800L)
                view.webViewClient = BackgroundWebViewClient()
                // The tag keeps the source HTML on the view itself.
                view.tag = html
                // Logs at most 800 characters with newlines flattened so the entry stays on one
                // line.
                AppLog.debug("ChatBgWeb", "loading html(${html.length} chars): ${html.take(800).replace("\n", " ")}")
                // A null base URL and explicit utf-8 encoding are used for the inline HTML.
                view.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
                view
            }

            /* Kind 10 stays out (c): app.chips.ListEntry (the row composable) and app.crash.Selector (kind 11,
               the item key) are defined in no first-commit file, and ListEntry's arguments (the list, a select
               callback, the entry) don't tell what a row shows or what its key is.
            10 -> {
                val entries = first as List<Any?>
                val onSelect = second as (Any?) -> Unit
                val scope = p1 as LazyListScope
                scope.items(entries, key = Selector(11)) { entry ->
                    ListEntry(entries, onSelect, entry)
                }
                Unit
            }

            */
            11 -> {
                val setActive = first as (String, Boolean) -> Unit
                val server = second as McpServerConfig
                val enabled = p1 as Boolean
                setActive(server.id, enabled)
                Unit
            }

            12 -> {
                val selectExisting = first as (String?) -> Unit
                val workspace = second as WorkspaceEntity
                val checked = p1 as Boolean
                // Unchecking clears the selection with null rather than selecting this workspace.
                selectExisting(if (checked) workspace.id else null)
                Unit
            }

            13 -> {
                val callback = this.first as (ItemGroupBase) -> (ItemGroupBase)
                val node = this.second as StyledNode
                val child = p1 as ItemGroupBase
                // Rebuilds the node with the same style around the single child and passes it to
                // the callback.
                callback(StyledNode(node.style, listOf(child)))
            }

            14 -> {
                val callback = this.first as (ItemGroupBase) -> (ItemGroupBase)
                val link = this.second as Link
                val child = p1 as ItemGroupBase
                // Keeps destination and title and wraps only the single child.
                callback(Link(link.destination, link.title, listOf(child)))
            }
            /* Kinds 15-17 are library internals: kotlinx-coroutines-android's HandlerContext timeout dispose,
            ktor's websocket request builder and ktor-network's CIO reader.
            15 -> {
                val context = this.first as i7.d_2
                val cb = this.second as Runnable
                p1 as Throwable?
                context.d.removeCallbacks(cb)
                Unit
            }
            16 -> BuildersKt.r(this.first as Int?, this.second as (Any?) -> Any?, p1 as HttpRequestBuilder)
            17 -> CIOReaderKt.a(this.first as kotlin.jvm.internal.d0_2, this.second as ReadableByteChannel, p1 as ByteBuffer)
            */
            18 -> {
                val context = first as Context
                val workspaces = second as State<List<WorkspaceEntity>>
                val name = p1 as String
                if (name.isBlank())
                    context.getString(R.string.workspace_name_invalid)
                else if (name.trim() != name) {
                    context.getString(R.string.workspace_name_invalid)
                } else if (workspaces.value.any { it.name == name.trim() }) {
                        context.getString(R.string.workspace_name_exists)
                    } else {
                        // Null means the name is valid; otherwise the localized error text is
                        // returned.
                        null
                    }
                }
            /* Kind 19 stays out (b): it is the compiled form of the built TerminalPanel's
               DisposableEffect(tab.id, client) (the tab's session on its TerminalViewLogger client, cleared on dispose).
            19 -> {
                val tab = this.first as WorkspaceTerminalTab
                val logger = this.second as TerminalViewLogger
                val effect = p1 as DisposableEffectScope
                ResumeRegistry(tab, 4, logger)
            }
            */
            20 -> {
                val tool = this.first as ToolSpec
                val client = this.second as ApiClient
                val args = p1 as JsonObjectBuilder
                args.put("name", tool.name)
                args.put("description", tool.description)
                // The input schema is converted by the client rather than inserted as is.
                args.put("parameters", client.schemaToJson(tool.inputSchema))
                Unit
            }
            21 -> {
                val cancelledCallIds = this.first as LinkedHashSet<String>
                val errorText = this.second as String
                val allMessages = p1 as List<Message>
                allMessages.map { message ->
                    val toolInvocations = message.toolInvocations.map { invocation ->
                        if (invocation.id in cancelledCallIds && (invocation.state == "executing" || invocation.state == "pending_approval")) {
                            invocation.copy(state = "cancelled", error = errorText)
                        } else {
                            invocation
                        }
                    }
                    // Every message is copied, even when none of its invocations changed.
                    message.copy(toolInvocations = toolInvocations)
                }
            }
            22 -> {
                val snapshot = this.first as Conversation
                val generatedTitle = this.second as String
                val conversation = p1 as Conversation
                if (conversation.id == snapshot.id) {
                    // Only the conversation matching the snapshot's id gets the generated title;
                    // all others are returned as is.
                    conversation.copy(title = generatedTitle)
                } else {
                    conversation
                }
            }
            23 -> {
                val assistantId = this.first as String
                val transform = this.second as (Assistant) -> Assistant
                val assistants = p1 as List<Assistant>
                assistants.map { assistant ->
                    if (assistant.id == assistantId) {
                        // Only the assistant with the matching id is transformed; list order and
                        // size are kept.
                        transform(assistant)
                    } else {
                        assistant
                    }
                }
            }
            24 -> {
                val id = this.first as String
                val jobRef = this.second as Ref.ObjectRef<Job>
                val progress = p1 as RootfsInstallProgress
                RepositorySync.installStates.update { current ->
                    val existingJob = RepositorySync.installJobs[id]
                    // The captured job is a lateinit local that may not be assigned yet.
                    val job = jobRef.element
                        ?: throw UninitializedPropertyAccessException("lateinit property job has not been initialized")
                    // Progress is written only while the registry still holds this very job
                    // instance, so a superseded or replaced job cannot overwrite newer state; with
                    // no job registered for id nothing changes.
                    if (existingJob === job) {
                        current + (id to RootfsInstallState.Installing(progress))
                    } else {
                        current
                    }
                }
                Unit
            }
            else -> {
                val tools = first as WorkspaceTools
                val path = second as String
                val workspace = p1 as WorkspaceEntity
                val root = workspace.rootPath
                // The root is ensured before resolving so resolve runs against an existing
                // workspace root.
                tools.files.ensureRoot(root)
                val fs = tools.files.resolve(root, path)
                val base = fs.file
                val resolved = fs.path
                val charset = Charsets.UTF_8
                val file = FileUtils.resolveInside(base, resolved)
                // Existence is checked before isFile so a missing path and a directory give
                // distinct messages.
                if (!file.exists()) throw IllegalArgumentException("File does not exist: $resolved")
                if (!file.isFile) throw IllegalArgumentException("Path is not a file: $resolved")
                val size = file.length()
                // 8_388_608 bytes is 8 × 1024 × 1024, an 8 MiB ceiling checked before reading the
                // whole file into memory.
                if (size > 8_388_608L) {
                    throw IllegalArgumentException(
                        "File too large to read (${FileUtils.formatSize(size)}, max ${
                            FileUtils.formatSize(8_388_608L)
                        }). Use execute_shell with head / tail / grep to read parts.",
                    )
                }
                file.readText(charset)
            }
        }
}
