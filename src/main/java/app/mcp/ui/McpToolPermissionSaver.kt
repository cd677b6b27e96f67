/*
 * Saves a tool's enabled flag while keeping its approval setting. The existing permission's
 * requireApproval is reused, and defaultRequireApproval applies only when no permission record
 * exists.
 */
package app.mcp.ui

import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpToolPermission

suspend fun McpToolPermissionSaver(
    repository: McpConfigReader,
    serverName: String,
    tool: McpTool,
    enabled: Boolean,
    permission: McpToolPermission?,
    defaultRequireApproval: Boolean,
) {
    val requireApproval = permission?.requireApproval ?: defaultRequireApproval
    repository.saveToolPermission(
        serverName = serverName,
        toolName = tool.name,
        enabled = enabled,
        requireApproval = requireApproval,
    )
}
