package app.stream

import com.jaltaRix.carter.data.avatar.Avatar
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * An avatar as one string: "image:<path>" for a picture, the emoji itself otherwise, "" for none.
 */
object AvatarSerializer : KSerializer<Avatar> {
    override val descriptor = PrimitiveSerialDescriptor("Avatar", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Avatar) = encoder.encodeString(
        when (value) {
            is Avatar.Image -> "image:" + value.path
            is Avatar.Emoji -> value.content
            Avatar.None -> ""
        }
    )

    override fun deserialize(decoder: Decoder): Avatar {
        val raw = decoder.decodeString()
        return if (raw.startsWith("image:")) Avatar.create("", raw.removePrefix("image:")) else Avatar.create(raw, null)
    }
}
