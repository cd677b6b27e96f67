package app.json

import app.core.lenientJson

/** The app's JSON for stored data: lenient, unknown keys ignored, defaults written. */
object JsonCodec {
    val json = kotlinx.serialization.json.Json(lenientJson) { encodeDefaults = true }

    /** [text] as a JSON element (throws when it is not JSON). */
    fun parse(text: String): kotlinx.serialization.json.JsonElement = json.parseToJsonElement(text)

    /** The [key] member of [obj] when it is a JSON string, number or boolean, as text; else null. */
    fun stringField(obj: kotlinx.serialization.json.JsonObject, key: String): String? =
        (obj[key] as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { it !is kotlinx.serialization.json.JsonNull }?.content
}
