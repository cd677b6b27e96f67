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
) {
    /** The call's id ([callId]); the chat screens read it under this name. */
    val id: String get() = callId

    /** The call's state ([state]): pending_approval, executing, success, error or rejected. */
    val status: String get() = state

    /** The tool's name ([toolName]). */
    val name: String get() = toolName
}
