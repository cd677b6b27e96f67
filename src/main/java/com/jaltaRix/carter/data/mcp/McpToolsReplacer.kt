/*
 * Replaces one server's stored tools inside a preferences edit. Other servers' entries under
 * reader.toolsKey are kept, and the given tools are stamped with serverId. The result is written
 * back as JSON.
 */
package com.jaltaRix.carter.data.mcp

import androidx.datastore.preferences.core.MutablePreferences
import app.json.JsonCodec
import kotlinx.serialization.builtins.ListSerializer

class McpToolsReplacer(
    private val reader: McpConfigReader,
    private val tools: List<McpTool>,
    private val serverId: String,
) : suspend (MutablePreferences) -> Unit {
    /** The edit block form McpSyncAction passes to DataStore.edit. */
    override suspend fun invoke(store: MutablePreferences) = replace(store)

    suspend fun replace(store: MutablePreferences) {
        val existing = reader.decodeList(
            raw = store[reader.toolsKey],
            serializer = McpTool.serializer(),
        ).filter { it.serverId != serverId }

        // New tools are stamped with the server they belong to
        val normalized = tools.map { it.copy(serverId = serverId) }
        // Other servers' tools keep their order ahead of the new ones, and an empty tools list
        // just clears this server's entries.
        val next = existing + normalized
        store[reader.toolsKey] = JsonCodec.json.encodeToString(ListSerializer(McpTool.serializer()), next)
    }
}
