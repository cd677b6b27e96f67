package com.jaltaRix.carter.data.mcp

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.crash.AppLog
import app.json.JsonCodec
import app.mcp.mcpDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * MCP servers, their synced tools and the per-tool permissions, each a JSON list under its own
 * key in the "mcp_configs" DataStore.
 */
class McpConfigReader(private val context: Application) {
    val serversKey = stringPreferencesKey("mcp_servers_json")
    val toolsKey = stringPreferencesKey("mcp_tools_json")
    val permissionsKey = stringPreferencesKey("mcp_permissions_json")

    val servers: Flow<List<McpServerConfig>> =
        context.mcpDataStore.data.map { decodeList(it[serversKey], McpServerConfig.serializer()) }

    /** The stored tool permissions (enabled / require approval per server and tool). */
    val serverStates: Flow<List<McpToolPermission>> =
        context.mcpDataStore.data.map { decodeList(it[permissionsKey], McpToolPermission.serializer()) }

    val serverTools: Flow<List<McpTool>> =
        context.mcpDataStore.data.map { decodeList(it[toolsKey], McpTool.serializer()) }

    /**
     * An absent key reads as an empty list; malformed JSON is logged and also reads as empty.
     */
    fun <T> decodeList(raw: String?, serializer: KSerializer<T>): List<T> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching { JsonCodec.json.decodeFromString(ListSerializer(serializer), raw) }
            .onFailure { AppLog.w("McpConfigReader", "undecodable MCP list: ${it.message}") }
            .getOrDefault(emptyList())
    }

    /** Replaces this server's stored tools with [tools], stamped with [serverId]. */
    suspend fun replaceToolsForServer(serverId: String, tools: List<McpTool>) {
        context.mcpDataStore.edit { McpToolsReplacer(this, tools, serverId).replace(it) }
    }

    /** Replaces the stored server with the same id in place; an unknown id changes nothing. */
    suspend fun updateServer(config: McpServerConfig) {
        context.mcpDataStore.edit { prefs ->
            val stored = decodeList(prefs[serversKey], McpServerConfig.serializer())
            if (stored.any { it.id == config.id }) {
                val next = stored.map { if (it.id == config.id) config else it }
                prefs[serversKey] = JsonCodec.json.encodeToString(ListSerializer(McpServerConfig.serializer()), next)
            }
        }
    }
}
