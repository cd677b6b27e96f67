/*
 * Holds a decoded chat reply as a list of choices plus optional usage data.
 */
package com.jaltaRix.carter.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatResponse(
    val choices: List<Choice> = emptyList(),
    val usage: ChatChunk.UsageDto? = null,
) {
    /**
     * Each choice's message and finish_reason may be absent from the JSON and then decode to null.
     */
    @Serializable
    data class Choice(
        val message: ChatChunk.ResponseMessage? = null,
        @SerialName("finish_reason") val finishReason: String? = null,
    )
}
