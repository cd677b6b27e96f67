/*
 * Runs the MCP handshake against one configured server and gathers the tools it advertises. load
 * sends initialize, logs a truncated result and sends the initialized notification. It then
 * requests tools/list page by page, following the returned cursor, and turns each entry into an
 * McpTool. The client and config are fixed per instance, and each call to load repeats the whole
 * handshake.
 */
package app.mcp

import app.crash.AppLog
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpTool
import e7.StringUtils
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import mcp.McpTransportClient
import r5.JsonCodec

class McpToolLoader(
    private val client: McpTransportClient,
    private val config: McpServerConfig
) {
    suspend fun load(): List<McpTool> {
        val init = buildJsonObject {
            put("protocolVersion", JsonPrimitive("2024-11-05"))
            put("capabilities", buildJsonObject { })
            put("clientInfo", buildJsonObject {
                put("name", JsonPrimitive("MiniiChat-Next"))
                put("version", JsonPrimitive("1.0"))
            })
        }
        val initRes = client.request(config, "initialize", init)
        AppLog.i("Mcp", "initialize ok server=${config.name} result=${StringUtils.truncate(200, initRes.toString())}")
        // runCatching swallows any failure here, so tool listing still proceeds.
        runCatching { client.sendInitializedNotification(config, buildJsonObject { }) }

        // Pages through tools/list until no new cursor is returned, at most 100 pages.
        val out = mutableListOf<McpTool>()
        var cursor: String? = null
        var pages = 0
        while (true) {
            val resp = client.request(config, "tools/list", buildJsonObject {
                if (cursor != null) put("cursor", JsonPrimitive(cursor))
            })
            val arr = resp["tools"]?.jsonArray ?: JsonArray(emptyList())
            arr.forEach { el ->
                val obj = el as? JsonObject ?: return@forEach
                // Entries that are not objects, or whose name is absent or JSON null, are skipped;
                // a missing description becomes an empty string.
                val name = obj["name"]?.jsonPrimitive?.contentOrNull ?: return@forEach
                val desc = obj["description"]?.jsonPrimitive?.contentOrNull ?: ""
                // The schema is stored as JSON text, or as an empty string when absent.
                val schema = obj["inputSchema"]?.let { JsonCodec.json.encodeToString(JsonElement.serializer(), it) } ?: ""
                out += McpTool(name, desc, schema, "", false)
            }
            val next = resp["nextCursor"]?.jsonPrimitive?.contentOrNull
            // Stopping on a repeated cursor prevents an endless loop: a server that answers cursor
            // "a" with nextCursor "a" again ends the paging here.
            if (next.isNullOrBlank() || next == cursor) break
            cursor = next
            pages++
            if (pages >= 100) break
        }
        // If a name appears more than once, for example across pages, the first occurrence is
        // kept.
        return out.distinctBy { it.name }
    }
}
