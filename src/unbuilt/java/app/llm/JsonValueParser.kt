package app.llm

import app.result.wrapFailure
import app.util.NumberParser
import app.util.StringSearch
import app.util.StringUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

object JsonValueParser {

    /**
     * Tries, in order, object or array, boolean, integer, decimal, then falls back to a plain
     * string.
     */
    fun parseLooseJson(v: String): JsonElement {
        val trimmed = StringUtils.trimmed(v).toString()

        // Check for JSON object or array
        if (StringSearch.startsWith(trimmed, "{", false) ||
            StringSearch.startsWith(trimmed, "[", false)
        ) {
            try {
                return Json.parseToJsonElement(trimmed)
            } catch (e: Throwable) {
                // If wrapFailure returns, the text falls through to the scalar checks and at worst
                // ends up as a string.
                wrapFailure(e)
            }
        }

        // Try boolean
        if (v.equals("true", ignoreCase = true)) {
            return JsonPrimitive(true)
        }
        if (v.equals("false", ignoreCase = true)) {
            return JsonPrimitive(false)
        }

        // Try long
        val longValue = StringSearch.parseLongOrNull(v)
        if (longValue != null) {
            return JsonPrimitive(longValue.toLong())
        }

        // Try number (double/float)
        val doubleValue = NumberParser.parseNumberOrNull(v)
        if (doubleValue != null) {
            return JsonPrimitive(doubleValue.toDouble())
        }

        // Default to string
        return JsonPrimitive(v)
    }
}
