/*
 * Serializable tool entry that pairs a function wrapper with a type defaulting to "function".
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable

@Serializable
data class OpenAiToolWrapper(
    val type: String = "function",
    val function: OpenAiFunctionWrapper
)
