/*
 * Pairs a tool permission with an optional MCP server config and workspace id.
 */
package app.chat4

import app.mcp.ToolPermission
import com.jaltaRix.carter.data.mcp.McpServerConfig

data class AvailableTool(
    val permission: ToolPermission,
    val server: McpServerConfig? = null,
    val workspaceId: String? = null,
)
