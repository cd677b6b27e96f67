/*
 * Wraps model entries under a data key, and a missing key decodes as an empty list.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ClaudeModelsResponse(
    val data: List<ClaudeModelEntry> = emptyList(),
)
