/*
 * Bundles seven click handlers into one Function0 whose integer mode, set by the constructor that
 * built it, picks the branch invoke runs. Each constructor stores its arguments in the six untyped
 * slots first to sixth, and the matching branch casts them back, so slot positions in a
 * constructor and its branch must agree or invoke fails on a cast. The handlers export and import
 * theme override maps, open a workspace terminal, delete a server through McpRepository, save a
 * user profile, install a package into a workspace and swap in a staged rootfs. Compose state is
 * read and written through property delegates on the stored State and MutableState objects.
 */
package app.debug

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import api.ManageAction
import api.NoAction
import api.Severity
import api.ToastItem
import app.chat.ChatViewModel
import app.conversation.ChatHelpers
import app.crash.AppLog
import app.navigation.Navigator
import app.storage.StorageUtils
import app.stream.AvatarSaver
import app.theme.JsonCodec
import app.theme.ThemeUtils
import app.theme.applyOverrides
import app.theme.keys
import workspace.InstallState
import workspace.RootfsInstallProgress
import workspace.WorkspaceInstaller
import app.workspace.WorkspaceRepository
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.avatar.Avatar
import com.jaltaRix.carter.data.mcp.McpRepository
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.UserProfile
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import com.jaltaRix.carter.debug.ui.ThemeOverrideFile
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Several click actions share this class; `mode` selects the action and the captured values.
class ActionLambda : Function0<Unit> {
    /**
     * Set to 0 through 6 by the constructors; any value outside 0 to 5 falls through to the rootfs
     * branch.
     */
    @JvmField val mode: Int
    /**
     * Holds the Context in every mode except 6, where it holds the staging directory.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?

    constructor(
        context: Context,
        importing: MutableState<Boolean>,
        importInput: MutableState<String>,
        message: MutableState<String?>,
        lightVars: MutableState<Map<String, String>>,
        darkVars: MutableState<Map<String, String>>,
    ) {
        // Mode 1 theme import; both maps are written in that branch, so they are stored as
        // MutableState.
        mode = 1
        first = context
        second = importing
        third = importInput
        fourth = message
        fifth = lightVars
        sixth = darkVars
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Each branch rebinds the slots to local names with the types its constructor stored.
        when (mode) {
            0 -> {
                val onExported = sixth as (String) -> Unit
                val context = first as Context
                var isExporting by second as MutableState<Boolean>
                val lightVars by third as State<Map<String, String>>
                val darkVars by fourth as State<Map<String, String>>
                var message by fifth as MutableState<String?>
                // The exporting flag is cleared before encoding, so it is already false even if
                // encoding throws.
                isExporting = false
                // Encodes the light and dark maps as they are at click time into one
                // ThemeOverrideFile JSON string, which goes to onExported before the success
                // message is set.
                val payload = JsonCodec.json.encodeToString(
                    ThemeOverrideFile.serializer(),
                    ThemeOverrideFile(lightVars, darkVars),
                )
                onExported(payload)
                message = context.getString(R.string.debug_theme_exported)
            }
            1 -> {
                val context = first as Context
                var isImporting by second as MutableState<Boolean>
                val importInput by third as State<String>
                var message by fourth as MutableState<String?>
                var lightVars by fifth as MutableState<Map<String, String>>
                var darkVars by sixth as MutableState<Map<String, String>>
                // Cleared first, so the importing flag resets on both the success and the failure
                // path.
                isImporting = false
                // Two failures lead to the same message: parse returning null for unreadable
                // input, and decoding throwing, which runCatching turns into null.
                val parsed = JsonCodec.parse(importInput)
                val file = parsed?.let {
                    runCatching {
                        JsonCodec.json.decodeFromJsonElement(ThemeOverrideFile.serializer(), it)
                    }.getOrNull()
                }
                if (file == null) {
                    message = context.getString(R.string.debug_theme_import_failed)
                } else {
                    // Both maps are replaced outright, not merged: entries whose key is not in
                    // ThemeUtils.keys or whose value parseColor rejects are dropped, so a file
                    // whose only light entry has a known key but an unparsable color leaves the
                    // light map empty.
                    lightVars = file.light
                        .filterKeys(ThemeUtils.keys::contains)
                        .filterValues { ThemeUtils.parseColor(it) != null }
                    darkVars = file.dark
                        .filterKeys(ThemeUtils.keys::contains)
                        .filterValues { ThemeUtils.parseColor(it) != null }
                    // Applies the filtered maps just assigned, not the raw file contents.
                    ThemeUtils.applyOverrides(context, lightVars, darkVars)
                    message = context.getString(R.string.debug_theme_imported)
                }
            }
            2 -> {
                val targetConversation = sixth as Conversation?
                val targetAssistant = second as Assistant?
                val viewModel = third as ChatViewModel
                val context = first as Context
                val navigator = fourth as Navigator
                val workspaces by fifth as State<List<WorkspaceEntity>>
                AppLog.log("Nav", "+ menu terminal tapped")
                // A null id and an id absent from the current workspace list both lead to the
                // unbound toast below.
                val id = ChatHelpers.workspaceIdFor(targetConversation, targetAssistant)
                val workspace = id?.let { workspaceId ->
                    workspaces.firstOrNull { it.id == workspaceId }
                }
                if (workspace == null) {
                    viewModel.showToast(
                        ToastItem(
                            context.getString(R.string.workspace_terminal_unbound_reason),
                            NoAction,
                            Severity.Warning,
                            1,
                        ),
                    )
                } else if (
                    runCatching {
                        // Looks for a shell at filesDir/workspaces/<root>/linux/bin/sh; any
                        // exception while building or checking the path counts as not installed.
                        File(
                            File(viewModel.appContext().filesDir, "workspaces"),
                            workspace.root,
                        )
                            .resolve("linux/bin/sh")
                            .isFile
                    }.getOrDefault(false).not()
                ) {
                    // Unlike the unbound toast, this one carries a ManageAction whose key is the
                    // prefix workspace: followed by the workspace id.
                    viewModel.showToast(
                        ToastItem(
                            context.getString(R.string.workspace_terminal_not_installed_reason),
                            ManageAction("workspace:${workspace.id}"),
                            Severity.Warning,
                            1,
                        ),
                    )
                } else {
                    val rootPath = workspace.root
                    AppLog.log("Nav", "open terminal: root=$rootPath")
                    // Passes the workspace id, root and name as arguments to the WorkspaceTerminal
                    // destination.
                    navigator.navigate(
                        "WorkspaceTerminal",
                        mapOf(
                            "workspaceId" to workspace.id,
                            "root" to rootPath,
                            "name" to workspace.name,
                        ),
                    )
                }
            }
            3 -> {
                val scope = sixth as CoroutineScope
                var menuOpen by second as MutableState<Boolean>
                val repository = third as McpRepository
                val serverName = fourth as String
                val context = first as Context
                val onDeleted = fifth as () -> Unit
                // The menu closes at once on the calling thread; deletion happens later in the
                // coroutine.
                menuOpen = false
                // onDeleted runs only after delete returns normally; if delete throws, onDeleted
                // is skipped.
                scope.launch {
                    repository.delete(context, serverName)
                    onDeleted()
                }
            }
            4 -> {
                val context = first as Context
                val onSave = sixth as (UserProfile) -> Unit
                val initial = fourth as UserProfile
                val onDismiss = fifth as () -> Unit
                val currentAvatar by second as State<Avatar>
                val nameDraft by third as State<String>
                var avatarToSave = currentAvatar
                // Only image avatars go through AvatarSaver; other avatar kinds are saved as they
                // are.
                if (avatarToSave is Avatar.Image) {
                    val saved = AvatarSaver.save(
                        context,
                        avatarToSave.path,
                    )
                    // When save returns null the avatar keeps its original path, so the profile
                    // can point at a file AvatarSaver did not store.
                    avatarToSave = if (saved != null) Avatar.Image(saved)
                    else Avatar.Image(avatarToSave.path)
                }
                // Logs true or false for an image file, or n/a for any non-image avatar.
                val exists: Any = (avatarToSave as? Avatar.Image)?.let { File(it.path).exists() } ?: "n/a"
                AppLog.log("UserProfile", "save avatar=$avatarToSave exists=$exists")
                // A draft of only spaces falls back to the initial display name; a draft of two
                // spaces, Sam and a space is saved as Sam.
                val name = nameDraft.trim().ifBlank { initial.displayName }
                onSave(UserProfile(displayName = name, avatar = avatarToSave))
                // onSave always runs before onDismiss.
                onDismiss()
            }
            5 -> {
                val scope = sixth as CoroutineScope
                var newPackage by second as MutableState<String>
                val repository = fourth as WorkspaceRepository
                val workspaceId = fifth as String
                val context = first as Context
                var message by third as MutableState<String?>
                // The draft is copied before the field is cleared, so the coroutine installs what
                // was typed even though the field is already empty when it runs.
                val pkg = newPackage
                newPackage = ""
                scope.launch {
                    // A failure shows its own message when it has one, otherwise the generic error
                    // string.
                    runCatching { repository.install(workspaceId, pkg) }
                        .onSuccess { message = context.getString(R.string.debug_tools_saved) }
                        .onFailure { error ->
                            message = error.message ?: context.getString(R.string.debug_tools_error)
                        }
                }
            }
            else -> {
                val stagingDir = first as File
                val linuxDir = second as File
                val backupDir = third as File
                val onInstalled = sixth as (RootfsInstallProgress) -> Unit
                val installer = fourth as WorkspaceInstaller
                val root = fifth as String
                // Stops before touching any directory when the staging directory is absent.
                require(stagingDir.isDirectory) { "Rootfs staging directory is missing" }
                StorageUtils.prepareBackup(linuxDir, backupDir)
                // Recorded before the rename, because afterwards linuxDir no longer exists and the
                // catch block must know whether a backup needs restoring.
                val hadExistingRootfs = linuxDir.exists()
                if (hadExistingRootfs) {
                    // If the old rootfs cannot be moved aside the install stops here, with the old
                    // rootfs still in place and the staging directory untouched.
                    require(linuxDir.renameTo(backupDir)) {
                        "Failed to preserve existing rootfs"
                    }
                }
                // Every step up to the bin/sh check sits inside the try. The backup is deleted
                // after it, so a failed backup deletion keeps the validated new rootfs.
                try {
                    require(stagingDir.renameTo(linuxDir)) { "Failed to move rootfs into workspace" }
                    // The fix-up pass stays out (c): WorkspaceInstaller.fixer is named only here, and nothing in
                    // the tree tells what it changes in a fresh rootfs.
                    // installer.fixer.fix(linuxDir) {}
                    require(installer.workspaceManager.hasShell(root)) {
                        "Installed rootfs is missing bin/sh"
                    }
                } catch (failure: Throwable) {
                    // Clears whatever the failed install left at linuxDir so the backup can be
                    // renamed back into its place.
                    linuxDir.deleteRecursively()
                    // Try to put the previous rootfs back; record it on the failure if that fails too.
                    if (hadExistingRootfs && backupDir.exists() && !backupDir.renameTo(linuxDir)) {
                        // The original failure is still the one rethrown; the restore problem
                        // travels with it as a suppressed exception.
                        failure.addSuppressed(
                            IOException("New rootfs failed validation and the previous rootfs could not be restored"),
                        )
                    }
                    throw failure
                }
                // Reached only after validation succeeds; when there was no previous rootfs the
                // backup directory may not exist, and deleteRecursively then returns true. If
                // deletion fails, check throws IllegalStateException and onInstalled is never
                // called.
                check(backupDir.deleteRecursively()) {
                    "Previous rootfs backup could not be removed"
                }
                // Reports INSTALLED only after the move, the shell check and the backup removal
                // have all succeeded.
                onInstalled(RootfsInstallProgress(state = InstallState.INSTALLED))
            }
        }
    }

    /**
     * Mode 4 profile save; the avatar and name drafts sit in second and third and are read at
     * click time.
     */
    constructor(
        context: Context,
        onSave: (UserProfile) -> Unit,
        initial: UserProfile,
        onDismiss: () -> Unit,
        avatar: MutableState<Avatar>,
        nameDraft: MutableState<String>,
    ) {
        mode = 4
        first = context
        sixth = onSave
        fourth = initial
        fifth = onDismiss
        second = avatar
        third = nameDraft
    }

    /**
     * Mode 2 terminal opening; the conversation goes to sixth and the assistant to second,
     * matching the casts in that branch.
     */
    constructor(
        conversation: Conversation?,
        assistant: Assistant?,
        viewModel: ChatViewModel,
        context: Context,
        navigator: Navigator,
        workspaces: State<List<WorkspaceEntity>>,
    ) {
        mode = 2
        sixth = conversation
        second = assistant
        third = viewModel
        first = context
        fourth = navigator
        fifth = workspaces
    }

    /**
     * Mode 6 rootfs swap, the only constructor whose first slot is not a Context.
     */
    constructor(
        stagingDir: File,
        linuxDir: File,
        backupDir: File,
        onInstalled: (RootfsInstallProgress) -> Unit,
        installer: WorkspaceInstaller,
        root: String,
    ) {
        mode = 6
        first = stagingDir
        second = linuxDir
        third = backupDir
        sixth = onInstalled
        fourth = installer
        fifth = root
    }

    /**
     * Mode 3 server deletion; the coroutine scope goes to sixth so deletion can run after the
     * click returns.
     */
    constructor(
        scope: CoroutineScope,
        menuOpen: MutableState<Boolean>,
        repository: McpRepository,
        serverName: String,
        context: Context,
        onDeleted: () -> Unit,
    ) {
        mode = 3
        sixth = scope
        second = menuOpen
        third = repository
        fourth = serverName
        first = context
        fifth = onDeleted
    }

    /**
     * Mode 5 package install; message goes to third and the repository to fourth, matching the
     * casts in that branch.
     */
    constructor(
        scope: CoroutineScope,
        newPackage: MutableState<String>,
        repository: WorkspaceRepository,
        workspaceId: String,
        context: Context,
        message: MutableState<String?>,
    ) {
        mode = 5
        sixth = scope
        second = newPackage
        fourth = repository
        fifth = workspaceId
        first = context
        third = message
    }

    /**
     * Mode 0 export; the exporting flag occupies second, and the two maps in third and fourth are
     * only read in that branch.
     */
    constructor(
        onExported: (String) -> Unit,
        context: Context,
        exporting: MutableState<Boolean>,
        lightVars: MutableState<Map<String, String>>,
        darkVars: MutableState<Map<String, String>>,
        message: MutableState<String?>,
    ) {
        mode = 0
        sixth = onExported
        first = context
        second = exporting
        third = lightVars
        fourth = darkVars
        fifth = message
    }
}
