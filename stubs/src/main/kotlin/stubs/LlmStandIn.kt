// Stand-in for the LLM providers' HTTP APIs (OpenAI-style chat completions and Responses, Claude-style messages,
// model lists), used by tests and runs: no model can run here, so the answers are computed from each request.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.*
import java.net.InetSocketAddress
import java.util.concurrent.ExecutorService
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

/** One request as the stand-in got it; header names are lowercased. */
data class Recorded(val method: String, val path: String, val headers: Map<String, String>, val body: String)

class LlmStandIn private constructor(private val server: HttpServer, private val pool: ExecutorService) {
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** Model ids served by GET .../models. */
    val models: MutableList<String> = CopyOnWriteArrayList(listOf("stand-in-small", "stand-in-large"))

    /** When true, Claude-style POSTs and model lists on a path without /v1 answer 404. */
    @Volatile var claudeOnlyV1: Boolean = false

    @Volatile var lastRequest: Recorded? = null

    private val ids = AtomicLong()

    fun stop() { server.stop(0); pool.shutdownNow() }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): LlmStandIn {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val pool = Executors.newFixedThreadPool(4) { r -> Thread(r, "llm-stand-in").apply { isDaemon = true } }
            server.executor = pool
            val standIn = LlmStandIn(server, pool)
            server.createContext("/") { ex -> standIn.handle(ex) }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.firstOrNull()?.toIntOrNull() ?: 0)
            println("LLM stand-in listening on ${s.baseUrl}")
            Thread.currentThread().join()
        }
    }

    // ---- the conversation, read from any of the three request shapes ----

    private class Msg(val role: String, val text: String, val toolResult: Boolean = false)
    private class Req(
        val model: String, val msgs: List<Msg>, val tools: List<String>, val effort: String?, val stream: Boolean,
    ) {
        val lastUser: String get() = msgs.lastOrNull { it.role == "user" && !it.toolResult }?.text ?: ""
        val promptTokens: Int get() = msgs.sumOf { words(it.text) } + 1
    }

    private sealed interface Answer
    private class TextAnswer(val text: String) : Answer
    private class ToolAnswer(val id: String, val name: String, val args: String) : Answer
    private fun JsonElement?.str(): String? = (this as? JsonPrimitive)?.takeIf { it.isString }?.content

    /** Text of a string or of a list of parts/blocks with a "text" (or "content"/"output") field. */
    private fun textOf(e: JsonElement?): String = when (e) {
        null, JsonNull -> ""
        is JsonPrimitive -> e.content
        is JsonArray -> e.joinToString("") { p -> (p as? JsonObject)?.let { o -> o["text"].str() ?: textOf(o["content"]) } ?: textOf(p) }
        is JsonObject -> e["text"].str() ?: textOf(e["content"])
    }

    private fun toolNames(body: JsonObject): List<String> =
        (body["tools"] as? JsonArray).orEmpty().mapNotNull { t ->
            val o = t as? JsonObject ?: return@mapNotNull null
            o["name"].str() ?: (o["function"] as? JsonObject)?.get("name").str()
        }

    private fun effortOf(v: JsonElement?): String? = v.str()?.takeIf { it != "none" }

    private fun parseChat(b: JsonObject) = Req(
        b["model"].str() ?: "",
        (b["messages"] as? JsonArray).orEmpty().mapNotNull { m ->
            val o = m as? JsonObject ?: return@mapNotNull null
            val role = o["role"].str() ?: "user"
            Msg(role, textOf(o["content"]), role == "tool")
        },
        toolNames(b),
        effortOf(b["reasoning_effort"]) ?: effortOf(b["effort"]) ?: effortOf((b["reasoning"] as? JsonObject)?.get("effort")),
        b["stream"]?.jsonPrimitive?.booleanOrNull == true,
    )

    /**
     * max_tokens is neither read nor required here, unlike the Claude messages API, which answers
     * 400 when a request lacks it.
     */
    private fun parseClaude(b: JsonObject): Req {
        val msgs = mutableListOf<Msg>()
        b["system"]?.let { msgs += Msg("system", textOf(it)) }
        (b["messages"] as? JsonArray).orEmpty().forEach { m ->
            val o = m as? JsonObject ?: return@forEach
            val content = o["content"]
            val results = (content as? JsonArray).orEmpty().filter { (it as? JsonObject)?.get("type").str() == "tool_result" }
            if (results.isNotEmpty()) msgs += Msg("user", results.joinToString("\n") { textOf((it as JsonObject)["content"]) }, true)
            else msgs += Msg(o["role"].str() ?: "user", (content as? JsonArray)?.filter {
                (it as? JsonObject)?.get("type").str().let { t -> t == null || t == "text" }
            }?.let { textOf(JsonArray(it)) } ?: textOf(content))
        }
        val thinking = b["thinking"] as? JsonObject
        val effort = thinking?.takeIf { it["type"].str() != "disabled" }?.let { t -> t["budget_tokens"]?.jsonPrimitive?.content ?: "on" }
        return Req(b["model"].str() ?: "", msgs, toolNames(b), effort, b["stream"]?.jsonPrimitive?.booleanOrNull == true)
    }

    private fun parseResponses(b: JsonObject): Req {
        val input = b["input"]
        val msgs = mutableListOf<Msg>()
        b["instructions"].str()?.let { msgs += Msg("system", it) }
        if (input is JsonPrimitive) msgs += Msg("user", input.content)
        (input as? JsonArray).orEmpty().forEach { i ->
            val o = i as? JsonObject ?: return@forEach
            when (o["type"].str()) {
                "function_call_output" -> msgs += Msg("tool", textOf(o["output"]), true)
                "function_call", "reasoning" -> msgs += Msg("assistant", "")
                else -> msgs += Msg(o["role"].str() ?: "user", textOf(o["content"]))
            }
        }
        val effort = (b["reasoning"] as? JsonObject)?.let { effortOf(it["effort"]) ?: if (it["summary"] != null) "on" else null }
        return Req(b["model"].str() ?: "", msgs, toolNames(b), effort, b["stream"]?.jsonPrimitive?.booleanOrNull == true)
    }

    private fun answer(r: Req, idPrefix: String): Answer {
        val last = r.msgs.lastOrNull()
        val user = r.lastUser
        // "[loop]" in the user's message keeps calling the tool after each result.
        if (last != null && last.toolResult && !user.contains("[loop]")) return TextAnswer("tool result: ${last.text}")
        // A tool is called whenever its name appears in the last user message, with longer names
        // tried first; in the real APIs the model decides whether to call a tool and which one.
        r.tools.sortedByDescending { it.length }.firstOrNull { it.isNotEmpty() && user.contains(it) }?.let { name ->
            return ToolAnswer("${idPrefix}_${ids.incrementAndGet()}", name, (argsIn(user) ?: obj("text" to user)).toString())
        }
        // The reply is the last user message reversed, plus the model name and message count, all
        // computed locally; the real chat, Claude and Responses APIs return text generated by the
        // named model.
        return TextAnswer("echo: ${user.reversed()} (model ${r.model}, ${r.msgs.size} messages)")
    }

    /** A JSON object written in the message (from its first "{" to its last "}"): the tool call's arguments. */
    private fun argsIn(text: String): JsonObject? {
        val start = text.indexOf('{')
        val end = text.lastIndexOf('}')
        if (start < 0 || end < start) return null
        return runCatching { Json.parseToJsonElement(text.substring(start, end + 1)) as? JsonObject }.getOrNull()
    }

    private fun outTokens(a: Answer, reasoning: String?) =
        words(reasoning ?: "") + when (a) { is TextAnswer -> words(a.text); is ToolAnswer -> words(a.args) + 1 }

    private fun reasoningOf(r: Req): String? =
        r.effort?.let { "reasoning (effort $it) about a ${r.lastUser.length}-character message from ${r.msgs.size} messages" }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimEnd('/')
            val body = ex.requestBody.readBytes().decodeToString()
            val headers = ex.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") }
            lastRequest = Recorded(ex.requestMethod, ex.requestURI.toString(), headers, body)
            val method = ex.requestMethod.uppercase()
            // Routes match by path suffix, and no Authorization or x-api-key header is checked,
            // unlike the real services, which serve fixed paths and answer 401 without a valid
            // key.
            when {
                method == "GET" && path.endsWith("/models") ->
                    if (claudeOnlyV1 && !path.endsWith("/v1/models")) sendError(ex, 404, "not found: $path (try /v1/models)")
                    else sendJson(ex, 200, modelList(headers))
                method != "POST" -> sendError(ex, 404, "no route for $method $path")
                path.endsWith("/chat/completions") -> serve(ex, parseChat(parseBody(body)), ::chatOut)
                path.endsWith("/messages") ->
                    if (claudeOnlyV1 && !path.endsWith("/v1/messages")) sendError(ex, 404, "not found: $path (try /v1/messages)")
                    else serve(ex, parseClaude(parseBody(body)), ::claudeOut)
                path.endsWith("/responses") -> serve(ex, parseResponses(parseBody(body)), ::responsesOut)
                else -> sendError(ex, 404, "no route for $method $path")
            }
        } catch (e: BadRequest) {
            sendError(ex, 400, e.message ?: "bad request")
        } catch (e: Exception) {
            runCatching { sendError(ex, 500, "stand-in failure: $e") }
        } finally {
            ex.close()
        }
    }

    private class BadRequest(msg: String) : Exception(msg)
    private fun parseBody(body: String): JsonObject =
        runCatching { Json.parseToJsonElement(body) as JsonObject }.getOrElse { throw BadRequest("body is not a JSON object") }

    private fun modelList(headers: Map<String, String>): JsonObject =
        if ("x-api-key" in headers || "anthropic-version" in headers)
            /**
             * The Claude-shaped list lacks the created_at, first_id and last_id fields that the
             * Claude models endpoint returns.
             */
            obj("data" to models.map { obj("id" to it, "display_name" to it.replace('-', ' '), "type" to "model") }, "has_more" to false)
        else obj("object" to "list", "data" to models.map { obj("id" to it, "object" to "model", "owned_by" to "stand-in") })

    /** Events for one answer: each is (event name or null, JSON data); the non-stream body is built apart. */
    private class Out(val events: List<Pair<String?, JsonElement>>, val whole: JsonObject, val openAiDone: Boolean)

    private fun serve(ex: HttpExchange, r: Req, render: (Req, Answer, String?) -> Out) {
        // A "[http NNN]" marker in the last user message makes the reply that status with a canned
        // error, which the real APIs never do.
        Regex("""\[http (\d{3})]""").find(r.lastUser)?.let { m ->
            val code = m.groupValues[1].toInt()
            return sendError(ex, code, "stand-in error $code")
        }
        val out = render(r, answer(r, "call"), reasoningOf(r))
        if (!r.stream) return sendJson(ex, 200, out.whole)
        ex.responseHeaders.add("Content-Type", "text/event-stream"); ex.responseHeaders.add("Cache-Control", "no-cache")
        ex.sendResponseHeaders(200, 0)
        val os = ex.responseBody
        for ((event, data) in out.events) {
            val text = (if (event != null) "event: $event\n" else "") + "data: $data\n\n"
            os.write(text.toByteArray()); os.flush()
        }
        if (out.openAiDone) { os.write("data: [DONE]\n\n".toByteArray()); os.flush() }
        os.close()
    }

    private fun sendJson(ex: HttpExchange, code: Int, json: JsonElement) {
        val bytes = json.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /**
     * Every route gets this OpenAI-like error shape, Claude-style ones included, whereas Claude
     * API errors carry a top-level "type": "error" with the error kind inside "error".
     */
    private fun sendError(ex: HttpExchange, code: Int, message: String) =
        sendJson(ex, code, obj("error" to obj("message" to message, "type" to "stand_in_error", "code" to code)))

    // ---- OpenAI chat completions ----

    private fun chatOut(r: Req, a: Answer, reasoning: String?): Out {
        val id = "chatcmpl-${ids.incrementAndGet()}"
        val created = System.currentTimeMillis() / 1000
        val n = outTokens(a, reasoning)
        val usage = obj("prompt_tokens" to r.promptTokens, "completion_tokens" to n, "total_tokens" to r.promptTokens + n)
        // Usage rides on the finishing chunk of every stream, whereas OpenAI chat completions
        // streams usage only when stream_options.include_usage is set, in a final chunk with empty
        // choices.
        fun chunk(delta: JsonObject, finish: String? = null) = JsonObject(obj("id" to id, "object" to "chat.completion.chunk",
            "created" to created, "model" to r.model, "choices" to listOf(obj("index" to 0, "delta" to delta, "finish_reason" to finish))) +
            (if (finish != null) mapOf("usage" to usage) else emptyMap()))
        val events = mutableListOf(chunk(obj("role" to "assistant", "content" to "")))
        reasoning?.let { pieces(it).forEach { p -> events += chunk(obj("reasoning_content" to p)) } }
        val finish = if (a is ToolAnswer) "tool_calls" else "stop"
        val message = when (a) {
            is TextAnswer -> {
                pieces(a.text).forEach { p -> events += chunk(obj("content" to p)) }
                obj("role" to "assistant", "content" to a.text)
            }
            is ToolAnswer -> {
                pieces(a.args).forEachIndexed { i, p ->
                    val call = if (i == 0) obj("index" to 0, "id" to a.id, "type" to "function", "function" to obj("name" to a.name, "arguments" to p))
                    else obj("index" to 0, "function" to obj("arguments" to p))
                    events += chunk(obj("tool_calls" to listOf(call)))
                }
                obj("role" to "assistant", "content" to null,
                    "tool_calls" to listOf(obj("id" to a.id, "type" to "function", "function" to obj("name" to a.name, "arguments" to a.args))))
            }
        }
        events += chunk(obj(), finish)
        // The reasoning text is returned as reasoning_content, a field that OpenAI's own chat
        // completions API does not return.
        val msg = if (reasoning != null) JsonObject(message + ("reasoning_content" to JsonPrimitive(reasoning))) else message
        val whole = obj("id" to id, "object" to "chat.completion", "created" to created, "model" to r.model,
            "choices" to listOf(obj("index" to 0, "message" to msg, "finish_reason" to finish)), "usage" to usage)
        return Out(events.map { null to it }, whole, openAiDone = true)
    }

    // ---- Claude messages ----

    private fun claudeOut(r: Req, a: Answer, reasoning: String?): Out {
        val id = "msg_${ids.incrementAndGet()}"
        val n = outTokens(a, reasoning)
        val stop = if (a is ToolAnswer) "tool_use" else "end_turn"
        val ev = mutableListOf<Pair<String?, JsonElement>>()
        fun e(type: String, vararg kv: Pair<String, Any?>) { ev += type to obj("type" to type, *kv) }
        fun message(content: List<JsonObject>, stopReason: String?, usage: JsonObject) = obj("id" to id, "type" to "message",
            "role" to "assistant", "model" to r.model, "content" to content, "stop_reason" to stopReason, "stop_sequence" to null, "usage" to usage)
        e("message_start", "message" to message(emptyList(), null, obj("input_tokens" to r.promptTokens, "output_tokens" to 1)))
        val blocks = mutableListOf<JsonObject>()
        fun block(start: JsonObject, full: JsonObject, deltas: List<JsonObject>) {
            val i = blocks.size
            e("content_block_start", "index" to i, "content_block" to start)
            deltas.forEach { d -> e("content_block_delta", "index" to i, "delta" to d) }
            e("content_block_stop", "index" to i)
            blocks += full
        }
        reasoning?.let { t ->
            val sig = "stand-in-signature-${t.length}"
            block(obj("type" to "thinking", "thinking" to ""), obj("type" to "thinking", "thinking" to t, "signature" to sig),
                pieces(t).map { obj("type" to "thinking_delta", "thinking" to it) } + obj("type" to "signature_delta", "signature" to sig))
        }
        when (a) {
            is TextAnswer -> block(obj("type" to "text", "text" to ""), obj("type" to "text", "text" to a.text),
                pieces(a.text).map { obj("type" to "text_delta", "text" to it) })
            is ToolAnswer -> block(obj("type" to "tool_use", "id" to a.id, "name" to a.name, "input" to obj()),
                obj("type" to "tool_use", "id" to a.id, "name" to a.name, "input" to Json.parseToJsonElement(a.args)),
                pieces(a.args).map { obj("type" to "input_json_delta", "partial_json" to it) })
        }
        e("message_delta", "delta" to obj("stop_reason" to stop, "stop_sequence" to null), "usage" to obj("output_tokens" to n))
        e("message_stop")
        return Out(ev, message(blocks, stop, obj("input_tokens" to r.promptTokens, "output_tokens" to n)), openAiDone = false)
    }

    // ---- OpenAI Responses ----

    private fun responsesOut(r: Req, a: Answer, reasoning: String?): Out {
        val id = "resp_${ids.incrementAndGet()}"
        val n = outTokens(a, reasoning)
        val ev = mutableListOf<Pair<String?, JsonElement>>()
        fun e(type: String, vararg kv: Pair<String, Any?>) { ev += type to obj("type" to type, *kv) }
        fun response(status: String, items: List<JsonObject>) = obj("id" to id, "object" to "response", "status" to status,
            "model" to r.model, "output" to items, "usage" to obj("input_tokens" to r.promptTokens, "output_tokens" to n, "total_tokens" to r.promptTokens + n))
        e("response.created", "response" to response("in_progress", emptyList()))
        val items = mutableListOf<JsonObject>()
        reasoning?.let { t ->
            val at = arrayOf("item_id" to "rs_$id", "output_index" to 0, "summary_index" to 0)
            pieces(t).forEach { p -> e("response.reasoning_summary_text.delta", *at, "delta" to p) }
            e("response.reasoning_summary_text.done", *at, "text" to t)
            items += obj("type" to "reasoning", "id" to "rs_$id", "summary" to listOf(obj("type" to "summary_text", "text" to t)))
        }
        val oi = items.size
        val item = when (a) {
            is TextAnswer -> {
                val at = arrayOf("item_id" to "msg_$id", "output_index" to oi, "content_index" to 0)
                e("response.output_item.added", "output_index" to oi, "item" to obj("type" to "message", "id" to "msg_$id", "role" to "assistant", "content" to emptyList<Any>()))
                pieces(a.text).forEach { p -> e("response.output_text.delta", *at, "delta" to p) }
                e("response.output_text.done", *at, "text" to a.text)
                obj("type" to "message", "id" to "msg_$id", "role" to "assistant", "status" to "completed",
                    "content" to listOf(obj("type" to "output_text", "text" to a.text, "annotations" to emptyList<Any>())))
            }
            is ToolAnswer -> {
                fun fc(args: String) = obj("type" to "function_call", "id" to "fc_${a.id}", "call_id" to a.id, "name" to a.name, "arguments" to args)
                val at = arrayOf("item_id" to "fc_${a.id}", "output_index" to oi)
                e("response.output_item.added", "output_index" to oi, "item" to fc(""))
                pieces(a.args).forEach { p -> e("response.function_call_arguments.delta", *at, "delta" to p) }
                e("response.function_call_arguments.done", *at, "arguments" to a.args)
                fc(a.args)
            }
        }
        e("response.output_item.done", "output_index" to oi, "item" to item)
        items += item
        val whole = response("completed", items)
        e("response.completed", "response" to whole)
        return Out(ev, whole, openAiDone = false)
    }
}

private fun js(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is List<*> -> JsonArray(v.map(::js))
    else -> JsonPrimitive(v.toString())
}

/** A JSON object from Kotlin values (null becomes JSON null). */
private fun obj(vararg kv: Pair<String, Any?>) = JsonObject(kv.associate { (k, v) -> k to js(v) })

/**
 * Tokens are counted as whitespace-separated words, whereas the real APIs report counts from the
 * model's own tokenizer.
 */
private fun words(s: String): Int = s.split(Regex("\\s+")).count { it.isNotEmpty() }

/** Splits a text into up to three pieces (two at least when it has two characters), so streams come in several chunks. */
private fun pieces(s: String): List<String> {
    if (s.length < 2) return listOf(s)
    val n = minOf(3, s.length)
    val size = (s.length + n - 1) / n
    return s.chunked(size)
}

fun main(args: Array<String>) = LlmStandIn.main(args)
