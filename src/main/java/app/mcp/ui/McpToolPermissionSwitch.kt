/*
 * Builds the callback for a tool's approval switch. Each call finds the saved permission for this
 * tool and server, then launches McpToolPermissionUpdater to store the new requireApproval value.
 */
package app.mcp.ui

import androidx.compose.runtime.State
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun McpToolPermissionSwitch(
    scope: CoroutineScope,
    permissionsState: State<List<McpToolPermission>>,
    tool: McpTool,
    serverName: String,
    repository: McpConfigReader,
): (Boolean) -> Unit {
    return { requireApproval ->
        val permission = permissionsState.value.firstOrNull {
            it.toolName == tool.name && it.serverId == serverName
        }
        scope.launch {
            McpToolPermissionUpdater(
                repository = repository,
                serverName = serverName,
                tool = tool,
                permission = permission,
                requireApproval = requireApproval
            )
        }
    }
}
