package com.jaltaRix.carter.api

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/** The parts of a message's content array ([ChatMessage.parts]) in the chat-completions wire form. */
object ChatPart {
    /** {"type":"text","text":text}. */
    fun Text(text: String): JsonElement = buildJsonObject {
        put("type", "text")
        put("text", text)
    }

    /** {"type":"image_url","image_url":{"url":...}}: an image by URL or data URL. */
    object ImageUrl {
        operator fun invoke(data: ImageUrlData): JsonElement = buildJsonObject {
            put("type", "image_url")
            putJsonObject("image_url") { put("url", data.url) }
        }

        /** The image's URL or "data:<mime>;base64,<data>". */
        data class ImageUrlData(val url: String)
    }
}
