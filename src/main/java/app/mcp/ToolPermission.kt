package app.mcp

import com.jaltaRix.carter.data.mcp.McpToolPermission

/** A tool's permission entry (name, server, enabled, approval): the stored [McpToolPermission]. */
typealias ToolPermission = McpToolPermission
