/*
 * Serializable per-server tool permission; missing fields decode as enabled, approval required.
 */
package com.jaltaRix.carter.data.mcp

import kotlinx.serialization.Serializable

@Serializable
data class McpToolPermission(
    val toolName: String,
    val serverId: String = "",
    val enabled: Boolean = true,
    val requireApproval: Boolean = true
)
