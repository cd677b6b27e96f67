package app.serialization

import app.json.JsonCodec

/** The same Json as [JsonCodec.json]. */
val json get() = JsonCodec.json
