/*
 * Models a message as typed segments (reasoning text, plain text, or a tool call referenced by id)
 * that can be serialized.
 */
package com.jaltaRix.carter.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Sealed, so kotlinx.serialization picks the subclass from each SerialName tag; renaming a tag
 * breaks previously saved data.
 */
@Serializable
sealed class MessageSegment {

    @Serializable
    @SerialName("reasoning")
    data class Reasoning(val text: String) : MessageSegment()

    @Serializable
    @SerialName("text")
    data class Text(val text: String) : MessageSegment()

    @Serializable
    @SerialName("tool")
    data class Tool(val callId: String) : MessageSegment()
}
