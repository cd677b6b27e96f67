package app.json

import app.core.lenientJson

/** The app's JSON for stored data: lenient, unknown keys ignored, defaults written. */
object JsonCodec {
    val json = kotlinx.serialization.json.Json(lenientJson) { encodeDefaults = true }

    /** The JSON tree of [text], or null when it does not parse. */
    fun parse(text: String): kotlinx.serialization.json.JsonElement? = app.core.parseJsonOrNull(text)
    /** The [key] member of [obj] when it is a JSON string, number or boolean, as text; else null. */
    fun stringField(obj: kotlinx.serialization.json.JsonObject, key: String): String? =
        (obj[key] as? kotlinx.serialization.json.JsonPrimitive)?.takeIf { it !is kotlinx.serialization.json.JsonNull }?.content
}
