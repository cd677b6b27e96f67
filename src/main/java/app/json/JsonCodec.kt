package app.json

import app.core.lenientJson

/** The app's JSON for stored data: lenient, unknown keys ignored, defaults written. */
object JsonCodec {
    val json = kotlinx.serialization.json.Json(lenientJson) { encodeDefaults = true }

    /** The JSON tree of [text], or null when it does not parse. */
    fun parse(text: String): kotlinx.serialization.json.JsonElement? = app.core.parseJsonOrNull(text)
}
