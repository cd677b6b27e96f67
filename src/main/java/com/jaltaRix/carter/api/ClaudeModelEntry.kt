/*
 * Decodes one model entry with a required id and an optional display_name that defaults to null.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ClaudeModelEntry(
    val id: String,
    @SerialName("display_name") val displayName: String? = null,
)
