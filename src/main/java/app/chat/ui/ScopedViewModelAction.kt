package app.chat.ui

import app.chat4.ChatViewModel
import app.navigation.Navigator
import com.jaltaRix.carter.data.mcp.McpServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs after the MCP editor saved a server (route McpEdit): leaves the editor, then syncs the
 * saved server's tools with McpToolSyncJob in [scope], which outlives the editor screen.
 */
class ScopedViewModelAction(
    private val scope: CoroutineScope,
    private val navigator: Navigator,
    private val viewModel: ChatViewModel,
) : (Any?) -> Unit {
    /** True for the workspace list's form (scope, view model, navigator): a confirmed name creates a workspace. */
    private var createsWorkspace = false

    /** The workspace list's action: creates a workspace named by the argument and opens its detail. */
    constructor(scope: CoroutineScope, viewModel: ChatViewModel, navigator: Navigator) : this(scope, navigator, viewModel) {
        createsWorkspace = true
    }

    override fun invoke(argument: Any?) {
        if (createsWorkspace) {
            scope.launch {
                val workspace = viewModel.workspaceManager.createWorkspace(argument as String)
                navigator.navigate("WorkspaceDetail", mapOf("workspaceId" to workspace.id))
            }
            return
        }
        navigator.goBack()
        scope.launch { McpToolSyncJob(viewModel, argument as McpServerConfig).run() }
    }
}
