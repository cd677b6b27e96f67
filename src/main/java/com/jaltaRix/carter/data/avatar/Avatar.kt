/*
 * Models an avatar as an emoji, an image path or nothing, and picks which one from raw text and an
 * optional path.
 */
package com.jaltaRix.carter.data.avatar

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import app.stream.AvatarSerializer

sealed class Avatar {
    companion object {

        fun create(raw: String, path: String?): Avatar {
            // a non-blank path means an image avatar
            if (!path.isNullOrBlank())
                return Image(path)

            // A blank path falls through to here, so create("x", " ") gives Emoji("x") and
            // create("", null) gives None.
            return if (raw.isBlank())
                None
            else
                Emoji(raw)
        }

        /**
         * Exposes AvatarSerializer as the serializer for the whole sealed type.
         */
        fun serializer(): KSerializer<Avatar> = AvatarSerializer
    }

    @Serializable
    data class Emoji(

        val content: String

    ): Avatar() {
        /** The emoji, under the name the avatar pickers read. */
        val emoji: String get() = content
    }

    @Serializable
    data class Image(
        val path: String
    ): Avatar()

    @Serializable
    data object None: Avatar()
}

typealias AvatarInfo = Avatar
