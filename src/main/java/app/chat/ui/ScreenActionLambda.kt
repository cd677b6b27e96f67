/*
 * Serves as one callback object for update downloads (kind 0), the provider and model list (kind
 * 1), avatar picking (kind 2), download results (kind 4) and workspace commands (every other
 * kind). A constructor stores the captured values in five untyped shared fields. Later, invoke
 * casts each field back to the type its branch expects, and then casts the argument too. The field
 * names only loosely fit, since one slot holds a context, a provider list or a state holder
 * depending on kind. Values whose types don't match the branch are not caught at construction;
 * they fail at the first cast that does not hold when invoke runs.
 */
package app.chat.ui

import android.content.Context
import app.action.AsyncTask
import app.chat3.ContentLambda
import app.chat3.ProviderListItem
import app.chat3.ProviderListLambdas
import app.crash.AppLog
import app.debug.ComposeContentLambda
import app.download.DownloadFailure
import app.download.DownloadResult
import app.download.DownloadSuccess
import app.download.path
import app.download.reason
import app.lazylist.ContentTypeLambda
import app.mcp.ui.McpToolPermissionUpdater
import app.skill.IndexedKeyLambda
import app.skill.MultiActionCoroutine
import app.skill.launch
import app.stream.AvatarSaver
import app.ui.screens.AvatarTransferTask
import app.update.FailedState
import app.update.startDownload
import app.widget.formatKey
import app.workspace.RunCommandCoroutine
import com.jaltaRix.carter.data.avatar.Avatar
import com.jaltaRix.carter.data.avatar.AvatarInfo
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.update.UpdateInfo
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import workspace.WorkspaceManager
import p0.*
import m0.*
import y.*
import app.lambda.*

/**
 * Callback body shared by several screens. [kind] selects which body [invoke] runs; the other
 * fields hold the values that body captured.
 */
internal class ScreenActionLambda : Function1<Any?, Unit> {
    private val kind: Int
    private val avatarOrState: Any?
    private val contextOrState: Any?
    private val state: Any?
    private val callback: Any?
    private val text: Any?

    constructor(
        state: Any?,
        callback: Any?,
        avatarOrState: Any?,
        context: Context,
        text: Any?,
        kind: Int,
    ) {
        // Every slot is assigned exactly as passed; contextOrState must be a Context here, which
        // suits kind 4 and the fallback branch, both of which cast that slot to Context.
        this.kind = kind
        this.state = state
        this.callback = callback
        this.avatarOrState = avatarOrState
        contextOrState = context
        this.text = text
    }

    // Only this form types callback as String, matching kind 1's cast of that slot to the active
    // model; avatarOrState must be a state holder, so kind 4, which casts it to a plain String,
    // cannot be built through this form.
    constructor(
        contextOrState: Any?,
        avatarOrState: p0.t0_2<*>,
        state: Any?,
        callback: String,
        text: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.contextOrState = contextOrState
        this.avatarOrState = avatarOrState
        this.state = state
        this.callback = callback
        this.text = text
    }

    // Fixes kind 0 and maps its values onto the shared slots: the scope into state, the UpdateInfo
    // holder into avatarOrState and the active-download holder into text.
    constructor(
        context: android.content.Context,
        scope: CoroutineScope,
        downloadInfo: p0.t0_2<UpdateInfo?>,
        downloadActive: p0.t0_2<Boolean>,
        callback: Function1<Any?, Unit>,
    ) {
        kind = 0
        contextOrState = context
        state = scope
        this.callback = callback
        avatarOrState = downloadInfo
        text = downloadActive
    }

    // Fixes kind 2; text carries the error string that kind 2 passes to AvatarTransferTask when
    // the picked file still has to be transferred.
    constructor(
        context: android.content.Context,
        avatarProvider: AvatarInfo,
        callback: Function1<Any?, Unit>,
        scope: CoroutineScope,
        text: String,
    ) {
        kind = 2
        contextOrState = context
        avatarOrState = avatarProvider
        this.callback = callback
        state = scope
        this.text = text
    }

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val context = contextOrState as android.content.Context
                @Suppress("UNCHECKED_CAST")
                val scope = state as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val callback = callback as Function1<Any?, Unit>
                @Suppress("UNCHECKED_CAST")
                val downloadInfo = avatarOrState as p0.t0_2<UpdateInfo?>
                @Suppress("UNCHECKED_CAST")
                val downloadActive = text as p0.t0_2<Any?>
                val dInfo = arg as UpdateInfo
                // The picked update is written into the holder before startDownload is called, so
                // the holder is already set when the download starts reporting back.
                downloadInfo.value = dInfo
                // onDownloading and onFailed both wrap the same downloadActive holder, with 6 and
                // 0 as their first arguments; the final result goes to the captured callback.
                startDownload(
                    context = context,
                    scope = scope,
                    info = dInfo,
                    onDownloading = app.debug.StateSetter(6, downloadActive),
                    onFailed = StateSetter(0, downloadActive),
                    onResult = callback,
                )
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val providers = contextOrState as List<ProviderConfig>
                @Suppress("UNCHECKED_CAST")
                val searchQuery = avatarOrState as p0.t0_2<String>
                @Suppress("UNCHECKED_CAST")
                val activeProviderId = state as String
                @Suppress("UNCHECKED_CAST")
                val activeModel = callback as String
                @Suppress("UNCHECKED_CAST")
                val onSelect = text as Function2<String, String, Unit>
                val scope = arg as y.g_2
                for (provider in providers) {
                    val providerModels = provider.modelIds()
                    val pid = provider.id
                    // Case-insensitive substring match, or everything when the query is blank:
                    // with query "GPT", models ["gpt-4", "claude"] leave ["gpt-4"].
                    val filtered = providerModels.filter { model ->
                        searchQuery.value.isBlank() ||
                            model.contains(searchQuery.value, true)
                    }
                    // A provider whose models all miss a non-blank query gets no header; with a
                    // blank query every provider gets one, even with no models.
                    if (filtered.isNotEmpty() || searchQuery.value.isBlank()) {
                        // Keys join a prefix with the provider id, so one provider's header and
                        // empty entry never share a key.
                        scope.a(
                            formatKey("h-", pid),
                            x0.a_2(true, 1677376987, ContentLambda(0, provider)),
                            2,
                        )
                    }
                    // Called even when filtered is empty, with a count of 0; the key, content type
                    // and item lambdas all read the same filtered list.
                    scope.b(
                        filtered.size,
                        IndexedKeyLambda(ComposeContentLambda(1, provider), 16, filtered),
                        ContentTypeLambda(filtered, 1),
                        x0.a_2(
                            true,
                            -1091073711,
                            ProviderListItem(filtered, provider, activeProviderId, activeModel, onSelect),
                        ),
                    )
                    // Checks the unfiltered list again, so the empty entry appears only for a
                    // provider with no models at all while the query is blank.
                    if (provider.modelIds().isEmpty() && searchQuery.value.isBlank()) {
                        scope.a(
                            formatKey("empty-", pid),
                            ProviderListLambdas.emptyItemContent,
                            2,
                        )
                    }
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val context = contextOrState as android.content.Context
                @Suppress("UNCHECKED_CAST")
                val avatarProvider = avatarOrState as AvatarInfo
                @Suppress("UNCHECKED_CAST")
                val callback = callback as Function1<Any?, Unit>
                @Suppress("UNCHECKED_CAST")
                val scope = state as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val error = text as String
                val path = arg as String
                // Decides between the two paths below: the picked file is either already inside
                // app storage or still needs a transfer.
                val alreadyInApp = AvatarSaver.isInAppStorage(context, path)
                // Only an image avatar has a previous path; any other AvatarInfo leaves it null,
                // so no stale-file handling follows.
                val previousPath = (avatarProvider as? Avatar.Image)?.path
                // The new image is reported right away, before any transfer or cleanup is
                // launched.
                callback(Avatar.Image(path))
                if (alreadyInApp) {
                    AppLog.log("AvatarPicker", "avatar cropped straight into app storage: $path")
                    // Picking the same path again leaves the previous file untouched.
                    if (previousPath != null && previousPath != path) {
                        val stale = java.io.File(previousPath)
                        // Only a file that still exists and sits directly in the avatar directory
                        // is handed to AsyncTask; files elsewhere are left alone.
                        if (stale.exists() && stale.parentFile == AvatarSaver.avatarDirectory(context)) {
                            scope.launch(block = AsyncTask(stale, null, 15))
                        }
                    }
                } else {
                    // Files from outside app storage go to AvatarTransferTask together with the
                    // error text, the callback, the previous path and the scope itself.
                    scope.launch(
                        block = AvatarTransferTask(path, context, error, callback, previousPath, scope, null),
                    )
                }
            }
            /* Kind 3 is the compiled second form of the built McpToolPermissionSwitch
               (app/mcp/ui): its switch saves the tool's permission through McpToolPermissionUpdater.
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = contextOrState as m7.c_2
                @Suppress("UNCHECKED_CAST")
                val perms = avatarOrState as p0.t0_2<List<McpToolPermission>>
                @Suppress("UNCHECKED_CAST")
                val tool = state as McpTool
                @Suppress("UNCHECKED_CAST")
                val serverId = callback as String
                @Suppress("UNCHECKED_CAST")
                val configReader = text as McpConfigReader
                val allowEverEnabled = arg as Boolean
                val currentPerms = perms.value
                // Only the first permission matching both tool name and server id is passed on, or
                // null if there is none.
                val existing = currentPerms.find { perm ->
                    perm.toolName == tool.name && perm.serverId == serverId
                }
                scope.launch(
                    block = McpToolPermissionUpdater(
                        configReader,
                        serverId,
                        tool,
                        existing,
                        allowEverEnabled,
                        null,
                        1,
                    ),
                )
            }
            */
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = state as CoroutineScope
                @Suppress("UNCHECKED_CAST")
                val callback = callback as Function1<Any?, Unit>
                @Suppress("UNCHECKED_CAST")
                val path = avatarOrState as String
                @Suppress("UNCHECKED_CAST")
                val context = contextOrState as android.content.Context
                @Suppress("UNCHECKED_CAST")
                val resultHandler = text as Function1<Any?, Unit>
                val result = arg as DownloadResult
                // Logs only the result's class name, for example DownloadSuccess, and not its
                // contents.
                AppLog.log("Update", "download result: ${result::class.simpleName}")
                // Used as a statement, so a result of neither type does nothing beyond the log
                // line above.
                when (result) {
                    is DownloadSuccess -> {
                        // Success work runs on Dispatchers.IO and receives both the result handler
                        // and the callback.
                        scope.launch(
                            Dispatchers.IO,
                            block = MultiActionCoroutine(context, result, path, resultHandler, callback, null, 1),
                        )
                    }
                    is DownloadFailure -> {
                        // A failure is reported synchronously as a FailedState built from the
                        // captured path and the result's own reason and path.
                        callback(FailedState(path, result.reason, result.path))
                    }
                }
            }
            else -> {
                // Any kind other than 0, 1, 2 and 4 runs this branch, with arg taken as the name
                // for RunCommandCoroutine.
                @Suppress("UNCHECKED_CAST")
                val selectedWs = state as WorkspaceEntity
                @Suppress("UNCHECKED_CAST")
                val scope = callback as m7.c_2
                @Suppress("UNCHECKED_CAST")
                val pendingState = avatarOrState as p0.t0_2<WorkspaceEntity?>
                @Suppress("UNCHECKED_CAST")
                val context = contextOrState as android.content.Context
                @Suppress("UNCHECKED_CAST")
                val wsManager = text as WorkspaceManager
                val name = arg as String
                // The pending workspace is cleared before the coroutine is launched, so the holder
                // is already empty when the command starts.
                pendingState.value = null
                scope.launch(block = RunCommandCoroutine(context, wsManager, selectedWs.id, name, null))
            }
        }
    }
}
