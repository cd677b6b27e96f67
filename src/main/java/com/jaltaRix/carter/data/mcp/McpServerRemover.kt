/*
 * Deletes one server from a preferences edit by filtering its config, its tools and its tool
 * permissions out of three JSON lists, keyed by reader's servers, tools and permissions keys.
 */
package com.jaltaRix.carter.data.mcp

import androidx.datastore.preferences.core.MutablePreferences
import app.json.JsonCodec
import kotlinx.serialization.builtins.ListSerializer

class McpServerRemover(
    private val reader: McpConfigReader,
    private val serverId: String,
) {
    suspend fun remove(store: MutablePreferences) {
        val servers = reader.decodeList(
            raw = store[reader.serversKey],
            serializer = McpServerConfig.serializer(),
        ).filter { it.id != serverId }

        val tools = reader.decodeList(
            raw = store[reader.toolsKey],
            serializer = McpTool.serializer(),
        ).filter { it.serverId != serverId }

        val permissions = reader.decodeList(
            raw = store[reader.permissionsKey],
            serializer = McpToolPermission.serializer(),
        ).filter { it.serverId != serverId }

        // All three lists are decoded before any write. Each key is then rewritten even when
        // nothing was filtered, so an unknown serverId keeps the same entries.
        store[reader.serversKey] = JsonCodec.json.encodeToString(ListSerializer(McpServerConfig.serializer()), servers)
        store[reader.toolsKey] = JsonCodec.json.encodeToString(ListSerializer(McpTool.serializer()), tools)
        store[reader.permissionsKey] = JsonCodec.json.encodeToString(ListSerializer(McpToolPermission.serializer()), permissions)
    }
}
