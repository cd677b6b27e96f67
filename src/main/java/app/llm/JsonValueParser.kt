/*
 * Converts a loosely typed string into a JSON element. It tries, in order, an object or array, a
 * case-insensitive boolean, a long and a double. All checks use the trimmed text, but the final
 * string fallback keeps the original untrimmed input.
 */
package app.llm

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

object JsonValueParser {

    fun parseLooseJson(v: String): JsonElement {
        val trimmed = v.trim()

        // Check for JSON object or array
        if (trimmed.startsWith("{") ||
            trimmed.startsWith("[")
        ) {
            // A failed parse does not return; it falls through to the scalar checks, so a
            // malformed "{x" ends up as a string.
            try {
                return Json.parseToJsonElement(trimmed)
            } catch (e: Throwable) {
                Result.failure<JsonElement>(e)
            }
        }

        // Try boolean
        if (trimmed.equals("true", ignoreCase = true)) {
            return JsonPrimitive(true)
        }
        if (trimmed.equals("false", ignoreCase = true)) {
            return JsonPrimitive(false)
        }

        // Try long
        val longValue = trimmed.toLongOrNull()
        // For example, "42" becomes a long, "4.5" becomes a double below, and " TRUE " becomes the
        // boolean true.
        if (longValue != null) {
            return JsonPrimitive(longValue.toLong())
        }

        // Try number (double/float)
        val doubleValue = trimmed.toDoubleOrNull()
        if (doubleValue != null) {
            return JsonPrimitive(doubleValue.toDouble())
        }

        // Default to string
        return JsonPrimitive(v)
    }
}
