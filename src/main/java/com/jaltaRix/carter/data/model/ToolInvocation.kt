package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

/**
 * A new invocation starts as "executing" with an empty result and no error.
 */
@Serializable
data class ToolInvocation(
    val callId: String,
    val toolName: String,
    val arguments: String = "",
    val state: String = "executing",
    val result: String = "",
    val error: String? = null,
)
