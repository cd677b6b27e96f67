/*
 * Builds the callback for a tool's on/off toggle. Each call finds the permission saved for this
 * tool on this server and launches McpToolPermissionSaver, which stores the new enabled value and
 * keeps the approval setting.
 */
package app.mcp.ui

import androidx.compose.runtime.State
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun McpToolPermissionToggle(
    scope: CoroutineScope,
    permissionsState: State<List<McpToolPermission>>,
    tool: McpTool,
    serverName: String,
    repository: McpConfigReader,
    defaultRequireApproval: Boolean,
): (Boolean) -> Unit {
    return { enabled ->
        val permission = permissionsState.value.find {
            it.toolName == tool.name && it.serverId == serverName
        }
        scope.launch {
            McpToolPermissionSaver(
                repository = repository,
                serverName = serverName,
                tool = tool,
                enabled = enabled,
                permission = permission,
                defaultRequireApproval = defaultRequireApproval
            )
        }
    }
}
