/*
 * Converts a regex match whose first group holds hex digits into a Color. Six digits get full
 * alpha, eight are read as ARGB, and any other length or a parse failure gives null.
 */
package app.chat3

import androidx.compose.ui.graphics.Color

class HexColorParser : (MatchResult) -> Color? {
    override fun invoke(p1: MatchResult): Color? {
        val hex = p1.groupValues[1]
        return runCatching {
            val expanded = when (hex.length) {
                // Short forms double each digit, so "fa0" becomes "ffaa00".
                3, 4 -> hex.map { "$it$it" }.joinToString("")
                else -> hex
            }
            expanded.toLong(16).let { argb ->
                when (expanded.length) {
                    6 -> Color((argb or 0xFF000000L).toInt())
                    8 -> Color(argb.toInt())
                    else -> null
                }
            }
        }.getOrNull()
    }
}
