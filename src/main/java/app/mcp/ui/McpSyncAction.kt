/*
 * Fetches one server's tool list, replaces that server's stored tools in the MCP DataStore, saves
 * the server record and shows the tool count in a short toast. Any throwable from these steps is
 * caught and its message is shown in a long toast instead. After either path, isSyncing is set
 * back to false.
 */
package app.mcp.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.datastore.preferences.core.edit
import app.mcp.McpDataStores
import app.mcp.McpToolLoader
import mcp.McpTransportClient
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpToolsReplacer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the server's tools, stores them, saves the updated config and reports the result.
suspend fun McpSyncAction(
    serverConfig: McpServerConfig, repo: McpConfigReader, context: Context, isSyncing: MutableState<Boolean>, coroutineScope: CoroutineScope
) {
    try {
        val client = McpTransportClient(3)
        // Only the load runs on the IO dispatcher. withContext resumes on the caller's context,
        // where the DataStore edit and the toasts run.
        val tools = withContext(Dispatchers.IO) {
            McpToolLoader(client, serverConfig).load()
        }
        McpDataStores.getMcpDataStore(repo.context).edit(McpToolsReplacer(repo, tools, serverConfig.id))
        val serverConfig = serverConfig.copy(toolsFetched = false)
        repo.updateServer(serverConfig)
        val toolCount = tools.size
        Toast.makeText(context, context.getString(R.string.mcp_synced, toolCount), Toast.LENGTH_SHORT).show()
    } catch (e: Throwable) {
        // A null message becomes empty, so the format argument is never null.
        val message = e.message ?: ""
        Toast.makeText(context, context.getString(R.string.mcp_sync_failed, message), Toast.LENGTH_LONG).show()
    }
    isSyncing.value = false
}
