/*
 * Serializable body for a chat request; messages stay raw JsonObject values, so their shape is not
 * checked when encoding.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Properties serialize under their own names, so max_tokens keeps its snake_case key.
 */
@Serializable
data class ClaudeRequest(
    val model: String,
    val system: String? = null,
    val messages: List<JsonObject>,
    val max_tokens: Int,
    val stream: Boolean = false,
    val temperature: Float? = null,
    val tools: List<ClaudeToolWrapper>? = null
)
