/*
 * Fetches one MCP server's tool list off the main thread and stores it in the view model's MCP
 * repository, returning the tool count or the failure as a Result.
 */
package app.chat.ui

import com.jaltaRix.carter.data.mcp.McpServerConfig
import app.chat4.ChatViewModel
import app.mcp.McpToolLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mcp.McpTransportClient

class McpToolSyncJob(
    private val activeViewModel: ChatViewModel,
    private val serverConfig: McpServerConfig,
) {
    /**
     * runCatching turns an exception from loading or from either repository write into a failure;
     * if loading throws, neither write runs.
     */
    suspend fun run(): Result<Int> = runCatching {
        val loader = McpToolLoader(McpTransportClient(3), serverConfig)
        val tools = withContext(Dispatchers.IO) { loader.load() }

        // 更新缓存的工具内容
        activeViewModel.mcpRepo.replaceToolsForServer(serverConfig.id, tools)

        // 更新 toolsFetched 标志
        activeViewModel.mcpRepo.updateServer(serverConfig.copy(toolsFetched = false))

        tools.size
    }
}
