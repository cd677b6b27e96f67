/*
 * Serializable tool entry for a request's tools list; inputSchema is written under the JSON key
 * input_schema.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class ClaudeToolWrapper(
    val name: String,
    val description: String,
    @SerialName("input_schema") val inputSchema: JsonObject
)
