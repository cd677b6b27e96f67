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
) : (McpServerConfig) -> Unit {
    override fun invoke(config: McpServerConfig) {
        navigator.goBack()
        scope.launch { McpToolSyncJob(viewModel, config).run() }
    }
}
