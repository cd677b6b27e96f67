/*
 * Serializable record of one tool call: its id, its name and its arguments kept as one string.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable

@Serializable
data class ToolCall(
    val id: String,
    val name: String,
    val arguments: String
)
