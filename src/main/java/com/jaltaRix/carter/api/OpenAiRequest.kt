package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

// ── Request ───────────────────────────────────────────────────────────────

@Serializable
data class OpenAiRequest(
    val model: String,
    val messages: List<JsonObject>,
    val stream: Boolean = false,
    val temperature: Float? = null,
    val max_tokens: Int? = null,
    val tools: List<OpenAiToolWrapper>? = null,
)
