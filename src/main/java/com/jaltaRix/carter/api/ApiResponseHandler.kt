/*
 * Reads provider answers and emits them as StreamDelta values into an HttpClientSession. All three
 * stream readers share readEvents to split the SSE stream into events, then parse each event by
 * format. Tool calls are built up in PendingCall objects from their fragments. The
 * chat-completions and Responses readers emit all calls in one delta after the stream ends, while
 * the Claude reader emits each call when its content block stops. The three whole-response readers
 * gather text, reasoning, calls and usage into a single delta. Usage is emitted in deltas of its
 * own while streaming.
 */
package com.jaltaRix.carter.api

import app.core.lenientJson
import app.http.HttpClientSession
import app.llm.PendingCall
import app.llm.StreamDelta
import app.llm.ToolCallDelta
import com.jaltaRix.carter.data.model.TokenUsage
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readUTF8Line
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Turns the providers' answers into [StreamDelta]s: the SSE streams of OpenAI chat completions
 * (text), OpenAI Responses (json) and Claude messages (tool), and their plain JSON answers. Tool
 * call arguments that arrive in fragments are joined and handed on whole, once the call is done.
 */
object ApiResponseHandler {
    /** One SSE event: its `event:` name (null when absent) and its joined `data:` lines. */
    class SseEvent(val event: String?, val data: String)

    /** Reads SSE events until the channel ends; blank lines end an event, comments are skipped. */
    suspend fun readEvents(channel: ByteReadChannel, onEvent: suspend (SseEvent) -> Unit) {
        /**
         * The event name and the data buffer carry across lines until a blank line closes the
         * event.
         */
        var event: String? = null
        val data = StringBuilder()
        while (true) {
            // A null line means the channel has closed.
            val line = channel.readUTF8Line() ?: break
            when {
                // An event with no data lines is dropped, but its name is still reset so it cannot
                // leak into the next event.
                line.isEmpty() -> {
                    if (data.isNotEmpty()) onEvent(SseEvent(event, data.toString()))
                    event = null
                    data.clear()
                }
                // Comment lines (keep-alives) are ignored. Other fields such as id: or retry:
                // match no branch and are ignored too.
                line.startsWith(":") -> Unit
                line.startsWith("event:") -> event = line.removePrefix("event:").trim()
                line.startsWith("data:") -> {
                    if (data.isNotEmpty()) data.append('\n')
                    // One leading space is removed, and several data lines are joined with
                    // newlines. For example, "data: a" and "data: b" give "a\nb".
                    data.append(line.removePrefix("data:").removePrefix(" "))
                }
            }
        }
        /**
         * A last event with no trailing blank line is still delivered.
         */
        if (data.isNotEmpty()) onEvent(SseEvent(event, data.toString()))
    }

    /** OpenAI chat.completions chunks until `[DONE]`. */
    suspend fun handleTextStream(api: ApiClient, session: HttpClientSession, channel: ByteReadChannel) {
        // Keyed by the tool-call index and kept sorted, so the calls come out in index order.
        val calls = sortedMapOf<Int, PendingCall>()
        readEvents(channel) { e ->
            if (e.data.trim() == "[DONE]") return@readEvents
            // A chunk that cannot be decoded is skipped without ending the stream.
            val chunk = runCatching { lenientJson.decodeFromString(ChatChunk.serializer(), e.data) }.getOrNull() ?: return@readEvents
            for (choice in chunk.choices) {
                val delta = choice.delta ?: continue
                delta.toolCalls?.forEach { piece ->
                    val call = calls.getOrPut(piece.index ?: calls.size) { PendingCall() }
                    piece.id?.let { call.callId = it }
                    piece.function?.name?.let { call.name = it }
                    piece.function?.arguments?.let { call.arguments.append(it) }
                }
                val text = delta.content.orEmpty()
                val reasoning = delta.reasoningContent.orEmpty()
                // Text and reasoning go out together, and only when at least one of them is
                // non-empty.
                if (text.isNotEmpty() || reasoning.isNotEmpty()) session.emit(StreamDelta(text = text, reasoning = reasoning))
            }
            // The usage chunk requested by stream_options is emitted as a separate delta.
            chunk.usage?.let { session.emit(StreamDelta(usage = it.toUsage())) }
        }
        // The finished calls are emitted once, after all text, with blank arguments turned into
        // "{}".
        if (calls.isNotEmpty()) session.emit(StreamDelta(toolCalls = calls.values.map { it.toDelta() }))
    }

    /** OpenAI Responses events: output text, reasoning summary, function calls, usage. */
    suspend fun handleJsonStream(api: ApiClient, session: HttpClientSession, channel: ByteReadChannel) {
        // Keyed by output item id, in insertion order, so the calls keep the order in which they
        // were added.
        val calls = LinkedHashMap<String, PendingCall>()
        readEvents(channel) { e ->
            val obj = runCatching { lenientJson.parseToJsonElement(e.data).jsonObject }.getOrNull() ?: return@readEvents
            // The payload's "type" is preferred, falling back to the SSE event name.
            when (obj.str("type") ?: e.event) {
                "response.output_text.delta" -> session.emit(StreamDelta(text = obj.str("delta").orEmpty()))
                "response.reasoning_summary_text.delta", "response.reasoning_text.delta" ->
                    session.emit(StreamDelta(reasoning = obj.str("delta").orEmpty()))
                "response.output_item.added" -> {
                    val item = obj["item"] as? JsonObject ?: return@readEvents
                    if (item.str("type") == "function_call") {
                        // Argument deltas below are matched by item_id against this key, which is
                        // the item id or, failing that, the call_id.
                        calls[item.str("id") ?: item.str("call_id").orEmpty()] =
                            PendingCall(item.str("call_id").orEmpty(), item.str("name").orEmpty())
                    }
                }
                "response.function_call_arguments.delta" -> calls[obj.str("item_id")]?.arguments?.append(obj.str("delta").orEmpty())
                "response.completed" -> {
                    // Usage lives under response.usage on the completed event.
                    val usage = (obj["response"] as? JsonObject)?.get("usage") as? JsonObject
                    usage?.let { session.emit(StreamDelta(usage = responsesUsage(it))) }
                }
            }
        }
        // Calls are emitted after the stream ends, one delta holding all of them.
        if (calls.isNotEmpty()) session.emit(StreamDelta(toolCalls = calls.values.map { it.toDelta() }))
    }

    /** Claude message events: text and thinking deltas, tool_use blocks, usage. */
    suspend fun handleToolStream(api: ApiClient, session: HttpClientSession, channel: ByteReadChannel) {
        // Open tool_use blocks, keyed by their content-block index.
        val blocks = HashMap<Int, PendingCall>()
        // The input count is set once by message_start, and the output count is updated by each
        // message_delta.
        var input = 0
        var output = 0
        readEvents(channel) { e ->
            val obj = runCatching { lenientJson.parseToJsonElement(e.data).jsonObject }.getOrNull() ?: return@readEvents
            when (obj.str("type") ?: e.event) {
                "message_start" -> {
                    val usage = (obj["message"] as? JsonObject)?.get("usage") as? JsonObject
                    // A message_start without usage resets the input count to 0.
                    input = usage?.int("input_tokens") ?: 0
                }
                "content_block_start" -> {
                    val block = obj["content_block"] as? JsonObject ?: return@readEvents
                    if (block.str("type") == "tool_use") {
                        // Only tool_use blocks are tracked here; text and thinking stream straight
                        // out as deltas.
                        blocks[obj.int("index") ?: 0] = PendingCall(block.str("id").orEmpty(), block.str("name").orEmpty())
                    }
                }
                "content_block_delta" -> {
                    val delta = obj["delta"] as? JsonObject ?: return@readEvents
                    when (delta.str("type")) {
                        "text_delta" -> session.emit(StreamDelta(text = delta.str("text").orEmpty()))
                        "thinking_delta" -> session.emit(StreamDelta(reasoning = delta.str("thinking").orEmpty()))
                        "input_json_delta" -> blocks[obj.int("index") ?: 0]?.arguments?.append(delta.str("partial_json").orEmpty())
                    }
                }
                "content_block_stop" -> blocks.remove(obj.int("index") ?: 0)?.let {
                    // The block is removed and emitted as soon as it stops. A stop for a text
                    // block finds nothing and emits nothing.
                    session.emit(StreamDelta(toolCalls = listOf(it.toDelta())))
                }
                "message_delta" -> {
                    // An absent output_tokens keeps the last count. Each delta emits the running
                    // totals, for example input 100 and output 25 give total 125.
                    output = ((obj["usage"] as? JsonObject)?.int("output_tokens")) ?: output
                    session.emit(StreamDelta(usage = TokenUsage(input, output, input + output)))
                }
                "error" -> throw RuntimeException(((obj["error"] as? JsonObject)?.str("message")) ?: e.data)
            }
        }
    }

    /** A whole chat.completions answer. */
    suspend fun handleTextResponse(api: ApiClient, session: HttpClientSession, response: HttpResponse) {
        // Only the first choice is used; a body with no choices emits an empty delta that may
        // still carry usage.
        val body = lenientJson.decodeFromString(ChatResponse.serializer(), response.bodyAsText())
        val message = body.choices.firstOrNull()?.message
        session.emit(
            StreamDelta(
                text = message?.content.orEmpty(),
                reasoning = message?.reasoningContent.orEmpty(),
                usage = body.usage?.toUsage(),
                toolCalls = message?.toolCalls.orEmpty().map {
                    // A call with no arguments gets "{}".
                    ToolCallDelta(it.id.orEmpty(), it.function?.name.orEmpty(), it.function?.arguments ?: "{}")
                },
            )
        )
    }

    /** A whole Responses answer: message text, reasoning summary and function calls. */
    suspend fun handleJsonResponse(api: ApiClient, session: HttpClientSession, response: HttpResponse) {
        val body = lenientJson.parseToJsonElement(response.bodyAsText()).jsonObject
        val text = StringBuilder()
        val reasoning = StringBuilder()
        val calls = ArrayList<ToolCallDelta>()
        // Items that are not JSON objects are ignored, and the text pieces are joined in output
        // order.
        for (item in (body["output"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()) {
            when (item.str("type")) {
                "message" -> (item["content"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
                    .forEach { text.append(it.str("text").orEmpty()) }
                "reasoning" -> (item["summary"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()
                    .forEach { reasoning.append(it.str("text").orEmpty()) }
                "function_call" -> calls += ToolCallDelta(item.str("call_id").orEmpty(), item.str("name").orEmpty(), item.str("arguments") ?: "{}")
            }
        }
        // An answer without usage emits a null usage.
        val usage = (body["usage"] as? JsonObject)?.let { responsesUsage(it) }
        session.emit(StreamDelta(text.toString(), reasoning.toString(), usage, calls))
    }

    /** A whole Claude message: text, thinking and tool_use blocks. */
    suspend fun handleToolResponse(api: ApiClient, session: HttpClientSession, response: HttpResponse) {
        val body = lenientJson.parseToJsonElement(response.bodyAsText()).jsonObject
        val text = StringBuilder()
        val reasoning = StringBuilder()
        val calls = ArrayList<ToolCallDelta>()
        for (block in (body["content"] as? JsonArray).orEmpty().filterIsInstance<JsonObject>()) {
            when (block.str("type")) {
                "text" -> text.append(block.str("text").orEmpty())
                "thinking" -> reasoning.append(block.str("thinking").orEmpty())
                "tool_use" -> calls += ToolCallDelta(block.str("id").orEmpty(), block.str("name").orEmpty(), block["input"]?.toString() ?: "{}")
            }
        }
        // Claude sends no total, so it is computed as input plus output.
        val usage = (body["usage"] as? JsonObject)?.let {
            val input = it.int("input_tokens") ?: 0
            val output = it.int("output_tokens") ?: 0
            TokenUsage(input, output, input + output)
        }
        session.emit(StreamDelta(text.toString(), reasoning.toString(), usage, calls))
    }

    /**
     * Objects and arrays give null, as does a JSON null through contentOrNull.
     */
    private fun JsonObject.str(key: String): String? = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull

    /**
     * A value that is not an integer, such as "12.5", gives null.
     */
    private fun JsonObject.int(key: String): Int? = (this[key] as? kotlinx.serialization.json.JsonPrimitive)?.intOrNull

    private fun ChatChunk.UsageDto.toUsage() = TokenUsage(promptTokens, completionTokens, totalTokens)

    private fun responsesUsage(usage: JsonObject): TokenUsage {
        val input = usage.int("input_tokens") ?: 0
        val output = usage.int("output_tokens") ?: 0
        // The provider's total_tokens is used when present; otherwise the total is input plus
        // output.
        return TokenUsage(input, output, usage.int("total_tokens") ?: (input + output))
    }

    /**
     * A call that received no argument fragments is sent with "{}" as its arguments.
     */
    private fun PendingCall.toDelta() = ToolCallDelta(callId, name, arguments.toString().ifBlank { "{}" })
}
