/*
 * Inserts or updates one tool's permission inside a preferences edit. It decodes the JSON list
 * under reader.permissionsKey and replaces the entry matching both server id and tool name, or
 * appends a new one. It then writes the whole list back.
 */
package com.jaltaRix.carter.data.mcp

import androidx.datastore.preferences.core.MutablePreferences
import app.json.JsonCodec
import kotlinx.serialization.builtins.ListSerializer

class McpPermissionUpdater(
    private val reader: McpConfigReader,
    private val toolName: String,
    private val serverId: String,
    private val enabled: Boolean,
    private val requireApproval: Boolean,
) {
    suspend fun update(store: MutablePreferences) {
        val existing = reader.decodeList(
            raw = store[reader.permissionsKey],
            serializer = McpToolPermission.serializer(),
        ).toMutableList()

        // Both fields must match, so one tool name on two servers keeps two entries; only the
        // first match is replaced, and -1 means append.
        val idx = existing.indexOfFirst { it.serverId == serverId && it.toolName == toolName }
        val replacement = McpToolPermission(
            toolName = toolName,
            serverId = serverId,
            enabled = enabled,
            requireApproval = requireApproval,
        )

        if (idx >= 0) {
            existing[idx] = replacement
        } else {
            existing += replacement
        }

        store[reader.permissionsKey] = JsonCodec.json.encodeToString(ListSerializer(McpToolPermission.serializer()), existing)
    }
}
