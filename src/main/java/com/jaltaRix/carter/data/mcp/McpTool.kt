/*
 * Serializable tool description, tagged with the id of its owning server.
 */
package com.jaltaRix.carter.data.mcp

import kotlinx.serialization.Serializable

@Serializable
data class McpTool(
    val name: String,
    val description: String = "",
    val inputSchema: String = "",
    val serverId: String = "",
    val builtIn: Boolean = false
)
