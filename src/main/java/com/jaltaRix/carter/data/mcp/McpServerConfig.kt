package com.jaltaRix.carter.data.mcp

import app.mcp.McpTransportType
import kotlinx.serialization.Serializable

/**
 * One configured MCP server, stored in the servers JSON list and identified by [id].
 * [transport] holds a [McpTransportType] name; [toolsFetched] marks that its tool list was synced.
 */
@Serializable
data class McpServerConfig(
    val id: String,
    val name: String = "",
    val url: String = "",
    val transport: String = McpTransportType.STREAMABLE_HTTP.name,
    val headers: Map<String, String> = emptyMap(),
    val enabled: Boolean = true,
    val requireApproval: Boolean = false,
    val toolsFetched: Boolean = false,
) {
    /** An unknown or blank transport name reads as Streamable HTTP. */
    fun transportType(): McpTransportType =
        McpTransportType.entries.firstOrNull { it.name.equals(transport.trim(), ignoreCase = true) }
            ?: McpTransportType.STREAMABLE_HTTP
}
