package com.jaltaRix.carter.data.mcp

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.crash.AppLog
import app.json.JsonCodec
import app.mcp.mcpDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.mcp.McpListFlow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer

/**
 * MCP servers, their synced tools and the per-tool permissions, each a JSON list under its own
 * key in the "mcp_configs" DataStore.
 */
class McpConfigReader(val context: Application) {
    val serversKey = stringPreferencesKey("mcp_servers_json")
    val toolsKey = stringPreferencesKey("mcp_tools_json")
    val permissionsKey = stringPreferencesKey("mcp_permissions_json")

    /** Drops the server [serverId] with its tools and permissions (McpServerRemover); the MCP menu's delete. */
    suspend fun delete(context: android.content.Context, serverId: String) {
        this.context.mcpDataStore.edit { McpServerRemover(this, serverId).remove(it) }
    }

    /** [serversKey] under the name McpListFlow reads. */
    val configsKey get() = serversKey

    val servers: Flow<List<McpServerConfig>> = listFlow(0)

    /** The stored tool permissions (enabled / require approval per server and tool). */
    val serverStates: Flow<List<McpToolPermission>> = listFlow(2)

    val serverTools: Flow<List<McpTool>> = listFlow(1)

    /** Each store snapshot decoded by McpListFlow: 0 servers, 1 tools, 2 permissions. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> listFlow(kind: Int): Flow<List<T>> = flow {
        context.mcpDataStore.data.collect(McpListFlow(this as FlowCollector<Any?>, this@McpConfigReader, kind))
    }

    /**
     * An absent key reads as an empty list; malformed JSON is logged and also reads as empty.
     */
    fun <T> decodeList(raw: String?, serializer: KSerializer<T>): List<T> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching { JsonCodec.json.decodeFromString(ListSerializer(serializer), raw) }
            .onFailure { AppLog.w("McpConfigReader", "undecodable MCP list: ${it.message}") }
            .getOrDefault(emptyList())
    }

    /** [decodeList] under the name McpListFlow calls. */
    fun <T> read(raw: String?, serializer: KSerializer<T>): List<T> = decodeList(raw, serializer)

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

    /** Stores [config]: replaces the server with the same id, or appends it when the id is new. */
    suspend fun saveConfig(config: McpServerConfig) {
        context.mcpDataStore.edit { prefs ->
            val stored = decodeList(prefs[serversKey], McpServerConfig.serializer())
            val next = if (stored.any { it.id == config.id }) stored.map { if (it.id == config.id) config else it } else stored + config
            prefs[serversKey] = JsonCodec.json.encodeToString(ListSerializer(McpServerConfig.serializer()), next)
        }
    }

    /** Stores one tool's permission; [serverName] is the id of the server the tool belongs to. */
    suspend fun saveToolPermission(serverName: String, toolName: String, enabled: Boolean, requireApproval: Boolean) {
        context.mcpDataStore.edit { McpPermissionUpdater(this, toolName, serverName, enabled, requireApproval).update(it) }
    }
}
