package com.jaltaRix.carter.data.workspace

import app.json.JsonCodec
import kotlinx.serialization.Serializable

@Serializable
data class WorkspaceEntity(
    val id: String,
    val name: String,
    val root: String,
    val shellStatus: String = "DISABLED",
    val createdAt: Long,
    val updatedAt: Long,
    val lastAccessAt: Long? = null,
    val toolApprovals: String = "{}",
    val shellCompatibilityMode: Boolean = false,
    val pinned: Boolean = false,
) {
    /**
     * If toolApprovals is malformed or its values are not booleans, this returns an empty map
     * instead of throwing, so a corrupt value reads as no approvals.
     */
    fun parseToolApprovals(): Map<String, Boolean> {
        return try {
            JsonCodec.json.decodeFromString<Map<String, Boolean>>(toolApprovals)
        } catch (_: Throwable) {
            emptyMap()
        }
    }
}
