/*
 * Implements a JSON-RPC client for MCP servers over two HTTP transports, chosen per server by its
 * configured transport type. `request` numbers each call and, for the streamable transport, POSTs
 * to the server URL and reads either a plain JSON reply or an event stream carrying the matching
 * id. For the legacy SSE transport, `callSse` holds a per-server lock, reuses or opens a
 * long-lived GET stream, POSTs to the URL that stream advertised, and then waits on the stream
 * when the POST reply carries no result. All per-server state is kept in concurrent maps keyed by
 * the server config id, and session ids captured from responses are re-sent on later POSTs.
 */
package mcp

import com.jaltaRix.carter.data.mcp.McpServerConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import app.json.JsonCodec as JsonConfig
import app.mcp.McpTransportType
import transport.SseConnection

/**
 * MCP client for the Streamable HTTP transport and the legacy HTTP+SSE transport.
 *
 * - POST JSON-RPC to the configured endpoint.
 * - Server may reply with `application/json` (single response) or
 *   `text/event-stream` (SSE stream — we wait for the event carrying the request's id).
 * - Mcp-Session-Id is captured from responses and reused.
 *
 * Only the MCP client state (kind 3) is built; the merged AppCompat tint, public suffix and text
 * toolbar parts are library internals and stay in the first commit.
 */
@Suppress("UNCHECKED_CAST")
class McpTransportClient {

    /**
     * Counter for JSON-RPC request ids, starting at 1; `getAndIncrement` in `request` makes the
     * first id 1, and it is cast to AtomicInteger there.
     */
    @JvmField
    val ids: Serializable

    /**
     * Server id to `Mcp-Session-Id` value; like the fields below it is typed Any? and cast to its
     * map type at each use.
     */
    @JvmField
    var sessionsByServerId: Any? = null

    /**
     * Server id to the open SseConnection of the legacy transport, kept between calls for reuse.
     */
    @JvmField
    var sseSessions: Any? = null

    /**
     * Server id to the absolute POST URL that the SSE stream's first event advertised.
     */
    @JvmField
    var sseEndpointUrl: Any? = null

    /**
     * Server id to the SSE URL the cached connection was opened with, compared with config.url to
     * decide reuse.
     */
    @JvmField
    var sseUrlByServer: Any? = null

    /**
     * Server id to the Mutex that serializes `callSse` for that server.
     */
    @JvmField
    var sseSessionMutex: Any? = null

    // kind 3: MCP client state. The other kinds were library state and are not built.
    constructor(kind: Int) {
        // Only kind 3 assigns the fields; every other kind throws, so a constructed instance has
        // all six fields set.
        when (kind) {
            3 -> {
                ids = AtomicInteger(1)
                sessionsByServerId = ConcurrentHashMap<String, String>()
                sseEndpointUrl = ConcurrentHashMap<String, String>()
                sseSessions = ConcurrentHashMap<String, SseConnection>()
                sseUrlByServer = ConcurrentHashMap<String, String>()
                sseSessionMutex = ConcurrentHashMap<String, Mutex>()
            }

            else -> throw IllegalArgumentException("Only kind 3 (MCP client state) is built: $kind")
        }
    }

    @Throws(IOException::class)
    fun openPostConnection(
        config: McpServerConfig,
        targetUrl: String,
        body: String,
        acceptEventStream: Boolean,
    ): HttpURLConnection {
        // Connect waits up to 20 seconds, and each read up to 90 seconds.
        val conn = (URL(targetUrl).openConnection() as HttpURLConnection)
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.connectTimeout = 20_000
        conn.readTimeout = 90_000
        conn.setRequestProperty("Content-Type", "application/json")
        conn.setRequestProperty(
            "Accept",
            if (acceptEventStream) "application/json, text/event-stream" else "application/json",
        )
        (sessionsByServerId as ConcurrentHashMap<String, String>)[config.id]?.let {
            conn.setRequestProperty("Mcp-Session-Id", it)
        }
        // Config headers are set after the standard ones, so a matching key replaces the earlier
        // value; blank keys are skipped.
        config.headers.forEach { (k, v) ->
            if (k.isNotBlank()) conn.setRequestProperty(k, v)
        }
        // The body is written and the stream closed here; the caller's later `responseCode` or
        // header read completes the exchange, and the connection is returned unread.
        conn.outputStream.use { os -> os.write(body.toByteArray(Charsets.UTF_8)) }
        return conn
    }

    /** The member form McpToolLoader calls: [Companion.request] with this client. */
    suspend fun request(config: McpServerConfig, method: String, params: JsonObject): JsonObject =
        request(this, config, method, params)

    /** The member form McpToolLoader calls: [Companion.sendInitializedNotification] with this client. */
    fun sendInitializedNotification(config: McpServerConfig, params: JsonObject) =
        sendInitializedNotification(this, config, params)

    /** The member form the tool call uses: [Companion.extractText] with this client. */
    fun extractText(result: JsonObject): String = extractText(this, result)

    // --- Legacy HTTP+SSE transport ---

    /**
     * Holds open a GET to the server URL (legacy MCP SSE transport).
     * Waits for the first event, which advertises the POST URL for JSON-RPC.
     */
    @Throws(IOException::class, InterruptedException::class)
    fun openSseTransport(config: McpServerConfig): Pair<SseConnection, String> {
        val sessions = sessionsByServerId as ConcurrentHashMap<String, String>
        val endpointUrls = sseEndpointUrl as ConcurrentHashMap<String, String>
        val urlsByServer = sseUrlByServer as ConcurrentHashMap<String, String>
        val connections = sseSessions as ConcurrentHashMap<String, SseConnection>
        val serverId = config.id
        val sseUrl = config.url
        val existing = connections[serverId]
        // A cached stream is reused only if one exists and was opened for the same URL; a changed
        // config.url forces a reconnect.
        if (existing != null && urlsByServer[serverId] == sseUrl) {
            return existing to endpointUrls.getValue(serverId)
        }
        // All cached state for the server is dropped first, including the session id, so nothing
        // from the old stream carries over to the new one.
        existing?.close()
        connections.remove(serverId)
        sessions.remove(serverId)
        endpointUrls.remove(serverId)
        urlsByServer.remove(serverId)
        val conn = (URL(sseUrl).openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            setRequestProperty("Accept", "text/event-stream")
            setRequestProperty("Cache-Control", "no-cache")
            connectTimeout = 20_000
            // A read timeout of 0 means no timeout, so the GET can stay open indefinitely while
            // the reader thread waits for events.
            readTimeout = 0
            config.headers.forEach { (k, v) ->
                if (k.isNotBlank()) setRequestProperty(k, v)
            }
        }
        // Reading the status sends the GET; a non-2xx status disconnects and throws.
        val status = conn.responseCode
        if (status !in 200..299) {
            conn.disconnect()
            throw RuntimeException("SSE connect HTTP $status")
        }
        conn.getHeaderField("Mcp-Session-Id")?.let { sessions[serverId] = it }

        val sse = SseConnection(conn)
        // The reader thread fills `sse.events`, which both the endpoint wait below and
        // `awaitSseResult` poll.
        sse.readerThread.start()
        // Waits up to 15 seconds for the first event, which must carry the POST endpoint.
        val endpointEvent = sse.events.poll(15_000, TimeUnit.MILLISECONDS)
            ?: run {
                sse.close()
                throw RuntimeException("SSE endpoint not advertised")
            }
        if (endpointEvent.event == "error") {
            sse.close()
            throw RuntimeException("SSE endpoint error: ${endpointEvent.data}")
        }

        var endpointPath = endpointEvent.data.orEmpty().trim()
        if (!endpointPath.startsWith("http")) {
            val base = URL(sseUrl)
            val portPart = if (base.port > 0) ":${base.port}" else ""
            val origin = "${base.protocol}://${base.host}$portPart"
            val path = if (endpointPath.startsWith("/")) endpointPath else "/$endpointPath"
            endpointPath = "$origin$path"
        }

        // The caches are filled only after every check passes, so a failed attempt leaves no entry
        // behind.
        endpointUrls[serverId] = endpointPath
        urlsByServer[serverId] = sseUrl
        connections[serverId] = sse
        return sse to endpointPath
    }

    // Requests to one server are serialized by a per-server mutex.
    suspend fun callSse(
        config: McpServerConfig,
        body: String,
        expectedId: Int,
    ): JsonObject {
        // `computeIfAbsent` atomically creates one Mutex per server id, so concurrent first calls
        // share the same lock.
        val mtx = (sseSessionMutex as ConcurrentHashMap<String, Mutex>).computeIfAbsent(config.id) { Mutex() }
        mtx.lock()
        try {
            val (sse, endpoint) = openSseTransport(config)
            // The event stream is not requested here because the reply is expected over the held
            // SSE stream.
            val conn = openPostConnection(config, endpoint, body, acceptEventStream = false)
            val httpStatus = conn.responseCode
            // A failing status reads the error body, truncates it to 300 characters in the
            // message, and closes the POST.
            if (httpStatus !in 200..299 && httpStatus != 202) {
                val errBody = runCatching {
                    conn.errorStream?.let { es ->
                        BufferedReader(InputStreamReader(es, Charsets.UTF_8)).readText()
                    } ?: ""
                }.getOrDefault("")
                conn.disconnect()
                throw RuntimeException("HTTP $httpStatus: ${errBody.take(300)}")
            }
            val parsed = runCatching {
                val rawBody = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { r ->
                    r.readText()
                }
                // A blank body or status 202 yields null, which sends the wait to the SSE stream.
                // Otherwise the body must itself be the matching JSON-RPC response.
                if (rawBody.isBlank() || httpStatus == 202) null else parseResponse(expectedId, rawBody)
            }
            // Parse failures such as an id mismatch or an MCP error close the POST connection
            // before being rethrown.
            parsed.exceptionOrNull()?.let {
                conn.disconnect()
                throw it
            }
            val result = parsed.getOrNull()
            conn.disconnect()
            // Only the POST connection is closed; the SSE stream stays cached for the next call.
            return result ?: awaitSseResult(sse, expectedId)
        } finally {
            // The unlock happens in finally, so a throwing call does not leave the server locked.
            mtx.unlock()
        }
    }

    companion object {

        @JvmStatic
        fun parseResponse(expectedId: Int, raw: String): JsonObject {
            // For example, raw `{"id":4,"result":{"x":1}}` with expectedId 4 returns `{"x":1}`. A
            // missing id, a different id, an `error` member, or a missing result each throw.
            val rpc = JsonConfig.json.parseToJsonElement(raw.trim()).jsonObject
            val idElem = rpc["id"]
            val actualId = idElem?.jsonPrimitive?.intOrNull
                ?: throw RuntimeException("MCP response missing id (expected=$expectedId)")

            if (actualId != expectedId) {
                throw RuntimeException("MCP response id mismatch: expected=$expectedId actual=$actualId")
            }
            // The error is checked before the result; the message comes from `error.message`,
            // falling back to the whole element as text.
            rpc["error"]?.let { errElem ->
                val msg = (errElem as? JsonObject)?.get("message")?.jsonPrimitive?.contentOrNull
                    ?: errElem.toString()
                throw RuntimeException("MCP error: $msg")
            }
            return rpc["result"]?.jsonObject
                ?: throw RuntimeException("MCP response missing result (id=$expectedId)")
        }

        @JvmStatic
        fun awaitSseResult(sse: SseConnection, expectedId: Int): JsonObject {
            // There is a 90-second overall deadline. Each poll waits at most 2 seconds, and less
            // when less time remains.
            val deadline = System.currentTimeMillis() + 90_000
            while (System.currentTimeMillis() < deadline) {
                val remaining = (deadline - System.currentTimeMillis()).coerceAtMost(2_000)
                // An empty poll just loops back to recheck the deadline.
                val evt = sse.events.poll(remaining, TimeUnit.MILLISECONDS) ?: continue
                if (evt.event == "error") {
                    throw RuntimeException("SSE error: ${evt.data}")
                }
                val data = evt.data.orEmpty()
                if (data.isBlank()) continue
                // Events that are not JSON objects, have no integer id (such as notifications), or
                // carry another id are taken off the queue and skipped.
                val parsed = runCatching { JsonConfig.json.parseToJsonElement(data).jsonObject }.getOrNull() ?: continue
                val id = parsed["id"]?.jsonPrimitive?.intOrNull ?: continue
                if (id != expectedId) continue
                // The matching event is parsed again through `parseResponse`, so its error and
                // result checks apply.
                return parseResponse(expectedId, data)
            }
            // Reached when the deadline passes without a matching event.
            throw RuntimeException("SSE closed before result id=$expectedId")
        }

        // --- tools/call content handling ---

        @JvmStatic
        fun extractText(client: McpTransportClient, result: JsonObject): String {
            // Without a `content` array, the whole result is returned as JSON text.
            val content = result["content"] as? JsonArray ?: return result.toString()
            val builder = StringBuilder()
            for (element in content) {
                val item = element as? JsonObject ?: continue
                // Text is taken from `text` items, from the embedded text of `resource` items, and
                // from a `text` field on any other type. Pieces are joined without separators, so
                // `[{"type":"text","text":"a"},{"type":"image"}]` gives `a`.
                when (item["type"]?.jsonPrimitive?.contentOrNull) {
                    "text" -> item["text"]?.jsonPrimitive?.contentOrNull?.let { builder.append(it) }
                    "resource" -> (item["resource"] as? JsonObject)
                        ?.get("text")?.jsonPrimitive?.contentOrNull?.let { builder.append(it) }
                    else -> item["text"]?.jsonPrimitive?.contentOrNull?.let { builder.append(it) }
                }
            }
            val text = builder.toString()
            // If nothing readable was collected, the result is returned as JSON text.
            return if (text.isBlank()) result.toString() else text
        }

        @JvmStatic
        fun sendInitializedNotification(client: McpTransportClient, config: McpServerConfig, params: JsonObject) {
            val body = buildJsonObject {
                put("jsonrpc", "2.0")
                put("method", "notifications/initialized")
                put("params", params)
            }.toString()
            var targetUrl = config.url
            // SSE servers get the notification at their advertised endpoint when one is cached;
            // otherwise it goes to config.url.
            if (config.transportType() == McpTransportType.SSE) {
                (client.sseEndpointUrl as ConcurrentHashMap<String, String>)[config.id]?.let { targetUrl = it }
            }
            // A notification has no JSON-RPC response: the body is only drained and failures are ignored.
            runCatching {
                // Only non-SSE servers are told an event stream is acceptable.
                val conn = client.openPostConnection(config, targetUrl, body, config.transportType() != McpTransportType.SSE)
                runCatching { conn.inputStream.use { it.readBytes() } }
                conn.disconnect()
            }
        }

        @JvmStatic
        suspend fun request(
            client: McpTransportClient,
            config: McpServerConfig,
            method: String,
            params: JsonObject,
        ): JsonObject {
            // Each request takes a new id, which `parseResponse` and `awaitSseResult` then require
            // on the reply.
            val id = (client.ids as AtomicInteger).getAndIncrement()
            val body = buildJsonObject {
                put("jsonrpc", "2.0")
                put("id", id)
                put("method", method)
                put("params", params)
            }.toString()

            // The legacy transport is handled entirely by `callSse`, including locking and stream
            // reuse.
            if (config.transportType() == McpTransportType.SSE) {
                return client.callSse(config, body, id)
            }

            val conn = client.openPostConnection(config, config.url, body, acceptEventStream = true)

            // Capture session id
            conn.getHeaderField("Mcp-Session-Id")?.let {
                (client.sessionsByServerId as ConcurrentHashMap<String, String>)[config.id] = it
            }

            // The session id above is stored from the headers before this status check, so even an
            // error response can update it.
            val httpStatus = conn.responseCode
            if (httpStatus !in 200..299) {
                val errBody = runCatching {
                    conn.errorStream?.let { es ->
                        BufferedReader(InputStreamReader(es, Charsets.UTF_8)).readText()
                    } ?: ""
                }.getOrDefault("")
                conn.disconnect()
                throw RuntimeException("HTTP $httpStatus: ${errBody.take(300)}")
            }

            // A missing content type becomes empty and falls to the plain JSON branch.
            val contentType = conn.contentType.orEmpty()

            val rpcResult: JsonObject = when {
                contentType.contains("text/event-stream", ignoreCase = true) -> {
                    // An event-stream reply belongs to this single request, so it is closed once
                    // the result arrives or the wait fails.
                    val transport = SseConnection(conn)
                    transport.readerThread.start()
                    try {
                        awaitSseResult(transport, id)
                    } finally {
                        transport.close()
                    }
                }

                else -> {
                    val raw = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { r ->
                        r.readText()
                    }
                    parseResponse(id, raw)
                }
            }
            // The plain JSON path closes the connection after reading; on the event-stream path,
            // `transport.close()` has already run.
            conn.disconnect()
            return rpcResult
        }
    }
}
