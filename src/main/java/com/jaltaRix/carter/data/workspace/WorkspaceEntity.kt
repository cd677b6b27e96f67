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
    val requireApproval: Boolean = false,
) {
    /** The shell status (READY, INSTALLING, BROKEN, DISABLED) under the name the screens read. */
    val status: String get() = shellStatus

    /** The root directory name, which the terminal route passes as the session id. */
    val description: String get() = root

    /** Whether the terminal starts in shell compatibility mode. */
    val active: Boolean get() = shellCompatibilityMode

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

    /** The stored tool approvals ([parseToolApprovals]) under the name the approval switches read. */
    fun permissions(): Map<String, Boolean> = parseToolApprovals()
}
