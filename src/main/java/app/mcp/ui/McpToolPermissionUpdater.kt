/*
 * Saves a tool's requireApproval flag while keeping its enabled state. Because the fallback is
 * true, a tool with no saved permission is written as enabled.
 */
package app.mcp.ui

import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission

suspend fun McpToolPermissionUpdater(
    repository: McpConfigReader,
    serverName : String,
    tool: McpTool,
    permission: McpToolPermission?,
    requireApproval: Boolean,
){
    val enabled = permission?.enabled ?: true
    repository.saveToolPermission(
        serverName = serverName,
        toolName = tool.name,
        enabled = enabled,
        requireApproval = requireApproval
    )
}
