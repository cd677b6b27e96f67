package app.chat.ui

import app.chat4.ChatViewModel
import com.jaltaRix.carter.data.mcp.McpServerConfig
import kotlin.coroutines.Continuation

/**
 * The MCP editor's save step (route McpEdit): stores the server through the view model's MCP
 * store, replacing the one with the same id or appending it. [continuation] is the slot of the
 * compiled suspend lambda; callers pass null.
 */
class ViewModelSuspendTask(
    private val viewModel: ChatViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (McpServerConfig) -> Unit {
    override suspend fun invoke(config: McpServerConfig) = viewModel.mcpRepo.saveConfig(config)
}
