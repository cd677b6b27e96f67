/*
 * Serializable chat message with a required role. Content defaults to an empty string, and the
 * optional parts, tool calls, tool-call id and reasoning text are omitted when null. The last
 * three use snake_case JSON names.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

@Serializable
data class ChatMessage(
	val role: String,
	val content: String = "",
	val parts: List<JsonElement>? = null,
	@SerialName("tool_calls") val toolCalls: List<JsonObject>? = null,
	@SerialName("tool_call_id") val toolCallId: String? = null,
	@SerialName("reasoning_content") val reasoningContent: String? = null,
)
