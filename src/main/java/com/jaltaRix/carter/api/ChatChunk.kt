package com.jaltaRix.carter.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One `data:` event of an OpenAI chat.completions stream. Every field is optional, so a chunk
 * carrying only usage (or only a finish_reason) still decodes.
 */
@Serializable
data class ChatChunk(
    val choices: List<Choice> = emptyList(),
    val usage: UsageDto? = null,
) {
    /** One streamed choice: the delta of this event and, on the last event, why it stopped. */
    @Serializable
    data class Choice(
        val index: Int = 0,
        val delta: Delta? = null,
        @SerialName("finish_reason") val finishReason: String? = null,
    )

    /** The text, reasoning and tool-call pieces added by one event. */
    @Serializable
    data class Delta(
        val role: String? = null,
        val content: String? = null,
        @SerialName("reasoning_content") val reasoningContent: String? = null,
        @SerialName("tool_calls") val toolCalls: List<ToolCallDto>? = null,
    )

    /**
     * A tool call or a piece of one. In a stream, index joins the pieces: id and name come with
     * the first piece, arguments arrive as string fragments to be concatenated.
     */
    @Serializable
    data class ToolCallDto(
        val index: Int? = null,
        val id: String? = null,
        val type: String? = null,
        val function: FunctionDto? = null,
    )

    /** The called function's name and its (partial) JSON arguments string. */
    @Serializable
    data class FunctionDto(
        val name: String? = null,
        val arguments: String? = null,
    )

    /** Token counts, sent on the last event (or with a non-streaming response). */
    @Serializable
    data class UsageDto(
        @SerialName("prompt_tokens") val promptTokens: Int = 0,
        @SerialName("completion_tokens") val completionTokens: Int = 0,
        @SerialName("total_tokens") val totalTokens: Int = 0,
    )

    /** The whole assistant message of a non-streaming response (ChatResponse.Choice.message). */
    @Serializable
    data class ResponseMessage(
        val role: String? = null,
        val content: String? = null,
        @SerialName("reasoning_content") val reasoningContent: String? = null,
        @SerialName("tool_calls") val toolCalls: List<ToolCallDto>? = null,
    )
}
