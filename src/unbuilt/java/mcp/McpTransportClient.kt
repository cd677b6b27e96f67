package mcp

import app.widget.j0
import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.Menu
import android.view.MenuItem
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpServerConfig
import h1.d_2
import h8.e_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import m.m2_2
import m.r2_2
import m.v_2
import o8.w_2
import s.g_2
import serialization.JsonConfig
import transport.McpTransportType
import transport.SseConnection

/**
 * MCP client for the Streamable HTTP transport and the legacy HTTP+SSE transport.
 *
 * - POST JSON-RPC to the configured endpoint.
 * - Server may reply with `application/json` (single response) or
 *   `text/event-stream` (SSE stream — we wait for the event carrying the request's id).
 * - Mcp-Session-Id is captured from responses and reused.
 *
 * Depending on the constructor, an instance instead holds drawable tint tables or public suffix list state.
 */
@Suppress("UNCHECKED_CAST")
class McpTransportClient {

    @JvmField
    val ids: Serializable

    @JvmField
    var sessionsByServerId: Any? = null

    @JvmField
    var sseSessions: Any? = null

    @JvmField
    var sseEndpointUrl: Any? = null

    @JvmField
    var sseUrlByServer: Any? = null

    @JvmField
    var sseSessionMutex: Any? = null

    /**
     * In this form only ids and sessionsByServerId are set. The other fields stay null, and the
     * methods that cast them must not be called.
     */
    constructor(value: j0) {
        ids = value
        sessionsByServerId = d_2.e
    }

    // kind 2: drawable tint tables; kind 3: MCP client state; otherwise: public suffix list state.
    constructor(kind: Int) {
        when (kind) {
            2 -> {
                // Tint tables. Each array is matched by membership in getTintList through
                // arrayContains.
                ids = intArrayOf(
                    R.drawable.abc_textfield_search_default_mtrl_alpha,
                    R.drawable.abc_textfield_default_mtrl_alpha,
                    R.drawable.abc_ab_share_pack_mtrl_alpha,
                )
                sessionsByServerId = intArrayOf(
                    R.drawable.abc_ic_commit_search_api_mtrl_alpha,
                    R.drawable.abc_seekbar_tick_mark_material,
                    R.drawable.abc_ic_menu_share_mtrl_alpha,
                    R.drawable.abc_ic_menu_copy_mtrl_am_alpha,
                    R.drawable.abc_ic_menu_cut_mtrl_alpha,
                    R.drawable.abc_ic_menu_selectall_mtrl_alpha,
                    R.drawable.abc_ic_menu_paste_mtrl_am_alpha,
                )
                sseEndpointUrl = intArrayOf(
                    R.drawable.abc_textfield_activated_mtrl_alpha,
                    R.drawable.abc_textfield_search_activated_mtrl_alpha,
                    R.drawable.abc_cab_background_top_mtrl_alpha,
                    R.drawable.abc_text_cursor_material,
                    R.drawable.abc_text_select_handle_left_mtrl,
                    R.drawable.abc_text_select_handle_middle_mtrl,
                    R.drawable.abc_text_select_handle_right_mtrl,
                )
                sseSessions = intArrayOf(
                    R.drawable.abc_popup_background_mtrl_mult,
                    R.drawable.abc_cab_background_internal_bg,
                    R.drawable.abc_menu_hardkey_panel_mtrl_mult,
                )
                sseUrlByServer = intArrayOf(
                    R.drawable.abc_tab_indicator_material,
                    R.drawable.abc_textfield_search_material,
                )
                sseSessionMutex = intArrayOf(
                    R.drawable.abc_btn_check_material,
                    R.drawable.abc_btn_radio_material,
                    R.drawable.abc_btn_check_material_anim,
                    R.drawable.abc_btn_radio_material_anim,
                )
            }

            // MCP state. The id counter starts at 1 and is shared by all servers on this client.
            // The maps are keyed by server config id.
            3 -> {
                ids = AtomicInteger(1)
                sessionsByServerId = ConcurrentHashMap<String, String>()
                sseEndpointUrl = ConcurrentHashMap<String, String>()
                sseSessions = ConcurrentHashMap<String, SseConnection>()
                sseUrlByServer = ConcurrentHashMap<String, String>()
                sseSessionMutex = ConcurrentHashMap<String, Mutex>()
            }

            else -> {
                // Public suffix state. The latch is released once by readList, and sseSessionMutex
                // holds the asset name to open.
                ids = AtomicBoolean(false)
                sessionsByServerId = CountDownLatch(1)
                sseSessionMutex = "PublicSuffixDatabase.list"
            }
        }
    }

    @Throws(IOException::class)
    fun openPostConnection(
        config: McpServerConfig,
        targetUrl: String,
        body: String,
        acceptEventStream: Boolean,
    ): HttpURLConnection {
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
        // Configured headers are applied after Mcp-Session-Id, so a header with the same name in
        // config replaces it. Blank names are skipped.
        config.headers.forEach { (k, v) ->
            if (k.isNotBlank()) conn.setRequestProperty(k, v)
        }
        // Writing the body sends the request. The caller reads responseCode and the body, then
        // disconnects.
        conn.outputStream.use { os -> os.write(body.toByteArray(Charsets.UTF_8)) }
        return conn
    }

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
        // An open stream is reused only while the server's configured URL is unchanged. A changed
        // URL tears down the old stream and clears its session id, endpoint and URL, so no stale
        // Mcp-Session-Id is sent to the new server.
        if (existing != null && urlsByServer[serverId] == sseUrl) {
            return existing to endpointUrls.getValue(serverId)
        }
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
            // A read timeout of 0 means wait forever, because this GET stays open for the life of
            // the transport.
            readTimeout = 0
            config.headers.forEach { (k, v) ->
                if (k.isNotBlank()) setRequestProperty(k, v)
            }
        }
        val status = conn.responseCode
        if (status !in 200..299) {
            conn.disconnect()
            throw RuntimeException("SSE connect HTTP $status")
        }
        conn.getHeaderField("Mcp-Session-Id")?.let { sessions[serverId] = it }

        val sse = SseConnection(conn)
        sse.readerThread.start()
        // The first event must arrive within 15 s and carry the POST URL. If none arrives, the
        // stream is closed so its reader thread does not linger.
        val endpointEvent = sse.events.poll(15_000, TimeUnit.MILLISECONDS)
            ?: run {
                sse.close()
                throw RuntimeException("SSE endpoint not advertised")
            }
        if (endpointEvent.event == "error") {
            sse.close()
            throw RuntimeException("SSE endpoint error: ${endpointEvent.data}")
        }

        var endpointPath = endpointEvent.data.trim()
        if (!endpointPath.startsWith("http")) {
            val base = URL(sseUrl)
            // URL.port is -1 when the URL has no explicit port, so the default port is left
            // implicit.
            val portPart = if (base.port > 0) ":${base.port}" else ""
            val origin = "${base.protocol}://${base.host}$portPart"
            val path = if (endpointPath.startsWith("/")) endpointPath else "/$endpointPath"
            endpointPath = "$origin$path"
        }

        // These three entries are written only after a successful handshake, so a failed attempt
        // leaves nothing for the reuse check above to match.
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
        // The shared event queue of one SSE stream is polled by awaitSseResult, which discards
        // events whose id does not match. Holding this per-server lock keeps one call from
        // swallowing another call's response.
        val mtx = (sseSessionMutex as ConcurrentHashMap<String, Mutex>).computeIfAbsent(config.id) { Mutex() }
        mtx.lock()
        try {
            val (sse, endpoint) = openSseTransport(config)
            val conn = openPostConnection(config, endpoint, body, acceptEventStream = false)
            val httpStatus = conn.responseCode
            // 202 Accepted is listed explicitly, although it already falls inside 200..299.
            if (httpStatus !in 200..299 && httpStatus != 202) {
                val errBody = runCatching {
                    conn.errorStream?.let { es ->
                        BufferedReader(InputStreamReader(es, Charsets.UTF_8)).readText()
                    } ?: ""
                }.getOrDefault("")
                conn.disconnect()
                // The error body is cut to 300 characters to keep the exception message short.
                throw RuntimeException("HTTP $httpStatus: ${errBody.take(300)}")
            }
            val parsed = runCatching {
                val rawBody = BufferedReader(InputStreamReader(conn.inputStream, Charsets.UTF_8)).use { r ->
                    r.readText()
                }
                if (rawBody.isBlank()) null else parseResponse(expectedId, rawBody)
            }
            parsed.exceptionOrNull()?.let {
                conn.disconnect()
                throw it
            }
            val result = parsed.getOrNull()
            conn.disconnect()
            // A blank 2xx or 202 body means the answer arrives on the long-lived GET stream
            // instead of in the POST response.
            return result ?: awaitSseResult(sse, expectedId)
        } finally {
            mtx.unlock()
        }
    }

    fun getTintList(context: Context, resId: Int): ColorStateList? {
        if (resId == R.drawable.abc_edit_text_material) {
            return y8.j.C(context, R.color.abc_tint_edittext)
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return y8.j.C(context, R.color.abc_tint_switch_track)
        }
        if (resId == R.drawable.abc_switch_thumb_material) {
            // Three state and color pairs. In the stateful branch the first and last colors come
            // from the theme's thumb list itself.
            val states = arrayOfNulls<IntArray>(3)
            val colors = IntArray(3)
            val thumbList = r2_2.d(context, R.attr.colorSwitchThumbNormal)
            if (thumbList != null && thumbList.isStateful) {
                states[0] = r2_2.b
                colors[0] = thumbList.getColorForState(states[0], 0)
                states[1] = r2_2.e
                colors[1] = r2_2.c(context, R.attr.colorControlActivated)
                states[2] = r2_2.f
                colors[2] = thumbList.defaultColor
            } else {
                states[0] = r2_2.b
                colors[0] = r2_2.b(context, R.attr.colorSwitchThumbNormal)
                states[1] = r2_2.e
                colors[1] = r2_2.c(context, R.attr.colorControlActivated)
                states[2] = r2_2.f
                colors[2] = r2_2.c(context, R.attr.colorSwitchThumbNormal)
            }
            return ColorStateList(states, colors)
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createButtonColorStateList(context, r2_2.c(context, R.attr.colorButtonNormal))
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createButtonColorStateList(context, 0)
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createButtonColorStateList(context, r2_2.c(context, R.attr.colorAccent))
        }
        // Spinner drawables skip the table lookups and get the spinner tint. Every other id falls
        // through the tables in order and returns null when none match.
        if (resId != R.drawable.abc_spinner_mtrl_am_alpha && resId != R.drawable.abc_spinner_textfield_background_material) {
            if (arrayContains(sessionsByServerId as IntArray, resId)) {
                return r2_2.d(context, R.attr.colorControlNormal)
            }
            if (arrayContains(sseUrlByServer as IntArray, resId)) {
                return y8.j.C(context, R.color.abc_tint_default)
            }
            if (arrayContains(sseSessionMutex as IntArray, resId)) {
                return y8.j.C(context, R.color.abc_tint_btn_checkable)
            }
            if (resId == R.drawable.abc_seekbar_thumb_material) {
                return y8.j.C(context, R.color.abc_tint_seek_thumb)
            }
            return null
        }
        return y8.j.C(context, R.color.abc_tint_spinner)
    }

    @Throws(IOException::class)
    fun openListSource(): w_2 {
        val platform = e_2.a as h8.d_2?
        val context = platform?.b()
        val assets: AssetManager? = context?.assets
        if (assets == null) {
            // A null Build.FINGERPRINT only selects the wording of the exception. Both paths
            // throw.
            if (Build.FINGERPRINT == null) {
                throw IOException("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test")
            }
            throw IOException("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.")
        }
        val stream = assets.open(sseSessionMutex as String)
        return o8.b_2.f(stream)
    }

    // Reads the list and its exception list, then releases everyone waiting on the latch.
    @Throws(IOException::class)
    fun readList() {
        // The latch is counted down in finally, so threads waiting on it are released even when
        // reading fails.
        try {
            val bytes: o8.l_2
            val exceptionBytes: o8.l_2
            // The asset stores two length-prefixed blocks: the list, then its exception list. Each
            // length is a 4-byte int read before its bytes.
            o8.b_2.c(openListSource()).use { source ->
                bytes = source.f(source.readInt().toLong())
                exceptionBytes = source.f(source.readInt().toLong())
            }
            // Both fields are published together under the instance lock so a reader never sees
            // one without the other.
            synchronized(this) {
                sseEndpointUrl = bytes
                sseSessions = exceptionBytes
            }
        } finally {
            (sessionsByServerId as CountDownLatch).countDown()
        }
    }

    companion object {

        @JvmStatic
        fun parseResponse(expectedId: Int, raw: String): JsonObject {
            // Only a numeric id is accepted. A string id, even with the same digits, is reported
            // as missing.
            val rpc = JsonConfig.json.parseToJsonElement(raw.trim()).jsonObject
            val idElem = rpc["id"]
            val actualId = idElem?.jsonPrimitive?.intOrNull
                ?: throw RuntimeException("MCP response missing id (expected=$expectedId)")

            if (actualId != expectedId) {
                throw RuntimeException("MCP response id mismatch: expected=$expectedId actual=$actualId")
            }
            // An error member wins over result. Its message is used when it is an object with a
            // string message, otherwise its raw JSON is used.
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
            // The 90 s budget matches the POST read timeout. Polling in slices of at most 2 s lets
            // the loop notice the deadline even when no events arrive.
            val deadline = System.currentTimeMillis() + 90_000
            while (System.currentTimeMillis() < deadline) {
                val remaining = (deadline - System.currentTimeMillis()).coerceAtMost(2_000)
                val evt = sse.events.poll(remaining, TimeUnit.MILLISECONDS) ?: continue
                // Any event named "error" ends the wait, even if it is unrelated to this id.
                if (evt.event == "error") {
                    throw RuntimeException("SSE error: ${evt.data}")
                }
                val data = evt.data
                // Blank data, non-JSON data and events without an integer id, such as
                // notifications, are skipped rather than treated as failures.
                if (data.isBlank()) continue
                val parsed = runCatching { JsonConfig.json.parseToJsonElement(data).jsonObject }.getOrNull() ?: continue
                val id = parsed["id"]?.jsonPrimitive?.intOrNull ?: continue
                if (id != expectedId) continue
                return parseResponse(expectedId, data)
            }
            throw RuntimeException("SSE closed before result id=$expectedId")
        }

        // --- tools/call content handling ---

        @JvmStatic
        fun extractText(client: McpTransportClient, result: JsonObject): String {
            // Text parts are concatenated with no separator. A missing content array, or content
            // with no text at all, returns the whole result as JSON.
            val content = result["content"] as? JsonArray ?: return result.toString()
            val builder = StringBuilder()
            for (element in content) {
                val item = element as? JsonObject ?: continue
                when (item["type"]?.jsonPrimitive?.contentOrNull) {
                    "text" -> item["text"]?.jsonPrimitive?.contentOrNull?.let { builder.append(it) }
                    "resource" -> (item["resource"] as? JsonObject)
                        ?.get("text")?.jsonPrimitive?.contentOrNull?.let { builder.append(it) }
                    else -> item["text"]?.jsonPrimitive?.contentOrNull?.let { builder.append(it) }
                }
            }
            val text = builder.toString()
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
            // For SSE servers the notification goes to the advertised POST URL once one is known.
            // Before the handshake it falls back to config.url.
            if (config.transportType() == McpTransportType.SSE) {
                (client.sseEndpointUrl as ConcurrentHashMap<String, String>)[config.id]?.let { targetUrl = it }
            }
            // A notification has no JSON-RPC response: the body is only drained and failures are ignored.
            runCatching {
                val conn = client.openPostConnection(config, targetUrl, body, false)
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
            // getAndIncrement gives each concurrent request a distinct JSON-RPC id. The id is an
            // Int, matching the intOrNull checks on responses.
            val id = (client.ids as AtomicInteger).getAndIncrement()
            val body = buildJsonObject {
                put("jsonrpc", "2.0")
                put("id", id)
                put("method", method)
                put("params", params)
            }.toString()

            if (config.transportType() == McpTransportType.SSE) {
                return client.callSse(config, body, id)
            }

            val conn = client.openPostConnection(config, config.url, body, acceptEventStream = true)

            // Capture session id
            conn.getHeaderField("Mcp-Session-Id")?.let {
                (client.sessionsByServerId as ConcurrentHashMap<String, String>)[config.id] = it
            }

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

            // contentType can be null, so it becomes "" and the body is then parsed as a single
            // JSON response.
            val contentType = conn.contentType.orEmpty()

            val rpcResult: JsonObject = when {
                // For a streamed reply, the stream is closed as soon as the matching id is found
                // or the wait fails, whichever comes first.
                contentType.contains("text/event-stream", ignoreCase = true) -> {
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
            conn.disconnect()
            return rpcResult
        }

        @JvmStatic
        fun addMenuItem(option: Int, menu: Menu) {
            val itemId = g_2.c(option)
            val order = g_2.c(option)
            // Only option values that map to 0..3 have a title. Anything else throws.
            val titleRes = when (g_2.c(option)) {
                0 -> android.R.string.copy
                1 -> android.R.string.paste
                2 -> android.R.string.cut
                3 -> android.R.string.selectAll
                else -> throw NoWhenBranchMatchedException()
            }
            menu.add(0, itemId, order, titleRes).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        }

        @JvmStatic
        fun updateMenuItem(menu: Menu, option: Int, action: v6.a_2?) {
            // An item is added when an action exists and the item is missing, and removed when
            // there is no action and it is present. Otherwise the menu is left unchanged.
            if (action != null && menu.findItem(g_2.c(option)) == null) {
                addMenuItem(option, menu)
                return
            }
            if (action == null && menu.findItem(g_2.c(option)) != null) {
                menu.removeItem(g_2.c(option))
            }
        }

        @JvmStatic
        fun arrayContains(array: IntArray, value: Int): Boolean {
            for (item in array) {
                if (item == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun createButtonColorStateList(context: Context, baseColor: Int): ColorStateList {
            val states = arrayOfNulls<IntArray>(4)
            val colors = IntArray(4)
            val highlight = r2_2.c(context, R.attr.colorControlHighlight)
            states[0] = r2_2.b
            colors[0] = r2_2.b(context, R.attr.colorButtonNormal)
            states[1] = r2_2.d
            // The two middle states share one color, blended from the highlight and base colors.
            colors[1] = g3.a_2.b(highlight, baseColor)
            states[2] = r2_2.c
            colors[2] = g3.a_2.b(highlight, baseColor)
            states[3] = r2_2.f
            colors[3] = baseColor
            return ColorStateList(states, colors)
        }

        @JvmStatic
        fun createRatingBarDrawable(resourceManager: m2_2, context: Context, sizeRes: Int): LayerDrawable {
            val size = context.resources.getDimensionPixelSize(sizeRes)
            val star = resourceManager.c(context, R.drawable.abc_star_black_48dp)
            val halfStar = resourceManager.c(context, R.drawable.abc_star_half_black_48dp)
            val background: BitmapDrawable
            val progress: BitmapDrawable
            // A bitmap is reused only when it is already exactly size by size. Otherwise the
            // drawable is rasterized into a new ARGB_8888 bitmap of that size.
            if (star is BitmapDrawable && star.intrinsicWidth == size && star.intrinsicHeight == size) {
                background = star
                progress = BitmapDrawable(star.bitmap)
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                star.setBounds(0, 0, size, size)
                star.draw(canvas)
                background = BitmapDrawable(bitmap)
                progress = BitmapDrawable(bitmap)
            }
            // Repeating along X makes the progress layer draw one star per tile across the bar's
            // width.
            progress.setTileModeX(Shader.TileMode.REPEAT)
            val secondaryProgress: BitmapDrawable
            if (halfStar is BitmapDrawable && halfStar.intrinsicWidth == size && halfStar.intrinsicHeight == size) {
                secondaryProgress = halfStar
            } else {
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                halfStar.setBounds(0, 0, size, size)
                halfStar.draw(canvas)
                secondaryProgress = BitmapDrawable(bitmap)
            }
            // Layer order and ids must match the background, secondaryProgress and progress slots
            // that rating bars look up.
            val layer = LayerDrawable(arrayOf<Drawable>(background, secondaryProgress, progress))
            layer.setId(0, android.R.id.background)
            layer.setId(1, android.R.id.secondaryProgress)
            layer.setId(2, android.R.id.progress)
            return layer
        }

        @JvmStatic
        fun applyColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate() stops the filter from reaching other drawables that share this one's
            // constant state.
            val mutated = drawable.mutate()
            // A null mode falls back to the default mode held by v_2.
            val filterMode = mode ?: v_2.b
            val filter: PorterDuffColorFilter = synchronized(v_2::class.java) {
                m2_2.e(color, filterMode)
            }
            mutated.colorFilter = filter
        }
    }
}
