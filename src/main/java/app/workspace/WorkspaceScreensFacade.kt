package app.workspace

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.chat.ui.SetupTask
import app.rootfs.WorkspaceRuntime
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.termux.terminal.TerminalSession
import kotlinx.coroutines.flow.map
import p0.runComposable
import terminal.SessionListener
import workspace.WorkspaceManager
import kotlinx.coroutines.flow.flow
import app.flows.FlowCollectorDispatch
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/**
 * The workspace routes as the navigation shell calls them (composer and changed flags last), and
 * the members the terminal code reaches through this object.
 */
object WorkspaceScreens {
    /**
     * Route Workspace: the workspace list (create, rename, delete). A tapped workspace goes to
     * [onOpen] with its id; a confirmed new name to [onCreateConfirm].
     */
    @JvmStatic
    fun workspaceList(
        manager: WorkspaceManager,
        onBack: () -> Any?,
        onCreate: () -> Any?,
        onOpen: (String) -> Any?,
        onCreateConfirm: (String) -> Any?,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable(changed) {
        workspaceListScreen(manager, { onBack() }, { onCreate() }, { onOpen(it.id) }, { onCreateConfirm(it) })
    }

    /**
     * Route WorkspaceDetail: the rootfs install, terminal button, switches and one-shot command of
     * [workspaceId]; its chat button opens a chat bound to it through [runtime].
     */
    @JvmStatic
    fun workspaceEditor(
        manager: WorkspaceManager,
        workspaceId: String,
        onBack: () -> Any?,
        onOpenTerminal: () -> Any?,
        runtime: WorkspaceRuntime,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable(changed) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val selected = remember { mutableStateOf<Any?>(null) }
        workspaceDetailScreen(manager, workspaceId, { onBack() }, { onOpenTerminal() }) { snapshot ->
            SetupTask(snapshot, scope, selected, context, runtime)()
        }
    }

    /**
     * Route WorkspaceTerminal: the terminal tabs of the workspace whose root is [description]
     * (the id when null), titled [name], started with shell compatibility mode [active].
     */
    @JvmStatic
    fun workspaceDetail(
        workspaceId: String,
        description: String?,
        name: String,
        onBack: () -> Any?,
        active: Boolean,
        composer: Composer,
        changed: Int,
    ) = composer.runComposable(changed) {
        val context = LocalContext.current
        val root = description ?: workspaceId
        LaunchedEffect(root, active) { applyTerminalNameEffect(root, context, active) }
        val tabsState = remember(root) {
            flow<WorkspaceTerminalTabsState> { WorkspaceTerminalManager._state.collect(FlowCollectorDispatch(this, 8, root)) }
        }.collectAsState(WorkspaceTerminalManager.getTabsState(root))
        val titleState = remember(root) { mutableStateOf<String?>(null) }
        val closingState = remember(root) { mutableStateOf<Long?>(null) }
        TerminalTabsContent(name, { onBack() }, titleState, root, 0, active, tabsState, closingState)()
    }

    /** One tab's terminal and key bar; the tab's title goes to [onTitleChange]. */
    @Composable
    fun terminalPanel(tab: WorkspaceTerminalTab, modifier: Modifier, onTitleChange: (String?) -> Unit) {
        LaunchedEffect(tab.title) { onTitleChange(tab.title) }
        TerminalPanel(tab, modifier) { text -> tab.session.write(text) }
    }

    /** The proot shell session of [root]. */
    @JvmStatic
    fun createProotSession(context: Context, root: String, client: SessionListener, disableSeccomp: Boolean): TerminalSession =
        app.workspace.createProotSession(context, root, client, disableSeccomp)

    /** The workspace status text ([app.workspace.statusLabel]) for the workspace card. */
    @JvmStatic
    fun statusLabel(context: Context, status: String): String = app.workspace.statusLabel(context, status)

    /** The workspace status colour ([app.workspace.statusColor]), packed, for the workspace card. */
    @JvmStatic
    fun statusColor(status: String, composer: Composer): Long =
        composer.runComposable(0) { app.workspace.statusColor(status).value.toLong() }

    /** The workspace card's Start button label. */
    @JvmField
    val startButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.workspace_start)) }

    /** The workspace card's Stop button label. */
    @JvmField
    val stopButtonContent: @Composable () -> Unit = { Text(stringResource(R.string.stop)) }
}
