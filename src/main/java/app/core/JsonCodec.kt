/*
 * Shared Json settings and helpers that parse text into a JSON tree without throwing, falling back
 * to null or an empty object.
 */
package app.core

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** Shared lenient JSON. */
val lenientJson = Json { ignoreUnknownKeys = true; isLenient = true }
val strictJson = Json { ignoreUnknownKeys = true }

fun parseJsonOrNull(text: String): JsonElement? = runCatching { lenientJson.parseToJsonElement(text) }.getOrNull()

/**
 * A non-object result, such as an array or malformed text, becomes an empty object, so callers can
 * read keys without null checks.
 */
fun parseJsonObject(text: String): JsonObject = parseJsonOrNull(text) as? JsonObject ?: JsonObject(emptyMap())

fun JsonObject.getStringOrNull(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull
