/*
 * Serializable function spec where name and description are required and parameters stay raw JSON,
 * null when omitted.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class OpenAiFunctionWrapper(
    val name: String,
    val description: String,
    val parameters: JsonObject? = null,
)
