/*
 * Feeds fixed server-sent-event text through the three ApiResponseHandler stream handlers and
 * checks the StreamDelta values they emit. parse wraps the text in a ByteReadChannel and gives the
 * handler a fresh ApiClient and an HttpClientSession whose collector appends each delta to a list.
 * It runs the handler to completion under runBlocking. Each test then joins text and reasoning
 * across deltas, flattens the tool calls and reads the usage. Fragments split over several events
 * must therefore be merged by the handler itself.
 */
package com.jaltaRix.carter

import app.http.HttpClientSession
import app.llm.StreamDelta
import app.llm.ToolCallDelta
import com.jaltaRix.carter.api.ApiClient
import com.jaltaRix.carter.api.ApiResponseHandler
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** The three SSE dialects: text, reasoning, tool-call argument fragments, usage and the end marker. */
class SseParsingTest {
    /**
     * Each handler is passed as a function reference that fits this three-argument shape.
     */
    private fun parse(sse: String, handler: suspend (ApiClient, HttpClientSession, ByteReadChannel) -> Unit): List<StreamDelta> {
        val out = ArrayList<StreamDelta>()
        // runBlocking returns only after the handler has finished with the channel, so out is
        // complete when it is returned.
        runBlocking { handler(ApiClient(), HttpClientSession(FlowCollector { out += it }), ByteReadChannel(sse)) }
        return out
    }

    /**
     * Concatenates across deltas, so text split into "Hel" and "lo" reads back as "Hello".
     */
    private fun List<StreamDelta>.text() = joinToString("") { it.text }
    private fun List<StreamDelta>.reasoning() = joinToString("") { it.reasoning }

    @Test
    fun chatCompletionsChunks() {
        // trimIndent drops the final whitespace-only line, so the appended newline gives the last
        // event its terminating blank line. The keep-alive comment line must be ignored by the
        // handler.
        val d = parse(
            """
            : keep-alive

            data: {"choices":[{"delta":{"reasoning_content":"think"}}]}

            data: {"choices":[{"delta":{"content":"Hel"}}]}

            data: {"choices":[{"delta":{"content":"lo","tool_calls":[{"index":0,"id":"c1","function":{"name":"f","arguments":"{\"a\":"}}]}}]}

            data: {"choices":[{"delta":{"tool_calls":[{"index":0,"function":{"arguments":"1}"}}]},"finish_reason":"tool_calls"}],"usage":{"prompt_tokens":3,"completion_tokens":4,"total_tokens":7}}

            data: [DONE]

            """.trimIndent() + "\n", ApiResponseHandler::handleTextStream,
        )
        assertEquals("Hello", d.text())
        assertEquals("think", d.reasoning())
        // The two argument fragments for index 0 must join into one call, taking its id and name
        // from the first chunk.
        assertEquals(listOf(ToolCallDelta("c1", "f", "{\"a\":1}")), d.flatMap { it.toolCalls })
        // Usage appears in one chunk only, with total_tokens 7.
        assertEquals(7, d.mapNotNull { it.usage }.single().totalTokens)
    }

    @Test
    fun claudeMessageEvents() {
        val d = parse(
            """
            event: message_start
            data: {"type":"message_start","message":{"usage":{"input_tokens":5}}}

            event: content_block_delta
            data: {"type":"content_block_delta","index":0,"delta":{"type":"thinking_delta","thinking":"hmm"}}

            event: content_block_delta
            data: {"type":"content_block_delta","index":1,"delta":{"type":"text_delta","text":"Hi"}}

            event: content_block_start
            data: {"type":"content_block_start","index":2,"content_block":{"type":"tool_use","id":"t1","name":"g"}}

            event: content_block_delta
            data: {"type":"content_block_delta","index":2,"delta":{"type":"input_json_delta","partial_json":"{\"b\""}}

            event: content_block_delta
            data: {"type":"content_block_delta","index":2,"delta":{"type":"input_json_delta","partial_json":":2}"}}

            event: content_block_stop
            data: {"type":"content_block_stop","index":2}

            event: message_delta
            data: {"type":"message_delta","delta":{"stop_reason":"tool_use"},"usage":{"output_tokens":9}}

            """.trimIndent() + "\n", ApiResponseHandler::handleToolStream,
        )
        assertEquals("Hi", d.text())
        assertEquals("hmm", d.reasoning())
        // The partial JSON deltas for block index 2 join into one argument string, and the id and
        // name come from content_block_start.
        assertEquals(listOf(ToolCallDelta("t1", "g", "{\"b\":2}")), d.flatMap { it.toolCalls })
        // 14 is input_tokens 5 from message_start plus output_tokens 9 from message_delta, so
        // usage has to be combined across events. last() is used because more than one usage value
        // may be emitted.
        assertEquals(14, d.mapNotNull { it.usage }.last().totalTokens)
    }

    @Test
    fun responsesEvents() {
        val d = parse(
            """
            event: response.reasoning_summary_text.delta
            data: {"type":"response.reasoning_summary_text.delta","delta":"why"}

            event: response.output_text.delta
            data: {"type":"response.output_text.delta","delta":"Yo"}

            event: response.output_item.added
            data: {"type":"response.output_item.added","item":{"type":"function_call","id":"fc1","call_id":"k1","name":"h"}}

            event: response.function_call_arguments.delta
            data: {"type":"response.function_call_arguments.delta","item_id":"fc1","delta":"{}"}

            event: response.completed
            data: {"type":"response.completed","response":{"usage":{"input_tokens":2,"output_tokens":3,"total_tokens":5}}}

            """.trimIndent() + "\n", ApiResponseHandler::handleJsonStream,
        )
        assertEquals("Yo", d.text())
        assertEquals("why", d.reasoning())
        // The call is identified by its call_id k1, not the item id fc1. The argument delta is
        // tied to it through item_id.
        assertEquals(listOf(ToolCallDelta("k1", "h", "{}")), d.flatMap { it.toolCalls })
        // total_tokens 5 from response.completed equals 2 input plus 3 output tokens.
        assertEquals(5, d.mapNotNull { it.usage }.single().totalTokens)
    }
}
