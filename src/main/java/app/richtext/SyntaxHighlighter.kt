/*
 * Turns source code into an AnnotatedString by scanning it once, left to right, against the
 * language definition from LanguageRegistry. At each position it tries block comments, line
 * comments, strings, hex color literals, numbers and identifiers, in that order. The first rule
 * that matches adds a SpanRange and jumps past it; otherwise one character is skipped. Spans
 * therefore come out ascending and never overlap. Results are cached, keyed by code, lowercased
 * language and palette.
 */
package app.richtext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import app.syntax.LanguageRegistry
import e7.d
import java.util.Locale

object SyntaxHighlighter {

    /**
     * Shared by all callers; every read and write below synchronizes on this instance.
     */
    private val recentCache = HighlightCache(maxEntries = 24)
    /**
     * Longer alternatives come first, so eight digits win over six. The three-digit form must not
     * be followed by a hex digit, so #abcd matches no alternative.
     */
    private val colorPattern = Regex("#[0-9a-fA-F]{8}|#[0-9a-fA-F]{6}|#[0-9a-fA-F]{3}(?![0-9a-fA-F])")

    /** The form the code block's background highlight calls: no language means unstyled text. */
    @JvmName("highlightNullable")
    fun highlight(code: String, language: String?, palette: HighlightPalette): AnnotatedString =
        highlight(code, language.orEmpty(), palette)

    /**
     * A language missing from the registry returns unstyled text, and that result is not cached.
     */
    fun highlight(code: String, language: String, palette: HighlightPalette): AnnotatedString {
        val key = HighlightKey(code = code, lang = language.lowercase(java.util.Locale.ROOT), palette = palette)
        synchronized(recentCache) { recentCache[key] }?.let { return it }
        val definition = LanguageRegistry.languages[language.lowercase()] ?: return AnnotatedString(code)
        val spans = mutableListOf<SpanRange>()
        var index = 0

        while (index < code.length) {
            val char = code[index]
            val blockStart = definition.blockCommentStart

            if (blockStart != null && code.startsWith(blockStart, index)) {
                // Without a closing marker the comment runs to the end of the code.
                val blockEnd = definition.blockCommentEnd ?: blockStart
                // The search begins after the opening marker, so when the closer falls back to the
                // opener, the opener does not match itself.
                val closeIndex = code.indexOf(blockEnd, index + blockStart.length)
                val commentEnd = if (closeIndex < 0) code.length else closeIndex + blockEnd.length
                spans += SpanRange(index, commentEnd, SpanStyle(color = palette.comment.asColor, fontStyle = FontStyle.Italic))
                index = commentEnd
                continue
            }

            val lineComment = definition.lineComment
            if (lineComment != null && code.startsWith(lineComment, index)) {
                // The newline stays outside the span and is skipped as plain text on the next
                // pass.
                val lineEnd = code.indexOf('\n', index).takeIf { it >= 0 } ?: code.length
                spans += SpanRange(index, lineEnd, SpanStyle(color = palette.comment.asColor, fontStyle = FontStyle.Italic))
                index = lineEnd
                continue
            }

            // A backslash skips the next character, so "a\"b" is one span of six characters. Only
            // backtick strings may cross a line break.
            if (char in definition.stringDelimiters) {
                var end = index + 1
                while (end < code.length) {
                    val current = code[end]
                    if (current == '\\' && end + 1 < code.length) {
                        end += 2
                    } else if (current == char) {
                        end += 1
                        break
                    } else if (current == '\n' && char != '`') {
                        // An unterminated string stops before the line break.
                        break
                    } else {
                        end += 1
                    }
                }
                var lookahead = end
                while (lookahead < code.length && code[lookahead] == ' ') lookahead += 1
                // A string followed by optional spaces and a colon, as in "name" : 1, is colored
                // as a property.
                val isYamlKey = lookahead < code.length && code[lookahead] == ':'
                spans += SpanRange(index, end, SpanStyle(color = if (isYamlKey) palette.property.asColor else palette.string.asColor))
                index = end
                continue
            }

            // If no valid literal starts at '#', control falls through and the '#' ends up skipped
            // as plain text.
            if (char == '#' && definition.highlightsColors) {
                val match = colorPattern.d(index, code)
                if (match != null) {
                    val end = match.range.last + 1
                    val hex = code.substring(index + 1, end)
                    val argb: Int? = try {
                        val value = java.lang.Long.parseLong(hex, 16)
                        when (hex.length) {
                            // Each nibble is doubled: #f80 gives r=15, g=8 and b=0, which becomes
                            // 0xFFFF8800.
                            3 -> {
                                val r = ((value shr 8) and 0xF).toInt()
                                val gVal = ((value shr 4) and 0xF).toInt()
                                val b = (value and 0xF).toInt()
                                0xFF shl 24 or (r * 0x11 shl 16) or (gVal * 0x11 shl 8) or (b * 0x11)
                            }
                            6 -> {
                                val v = value.toInt()
                                0xFF shl 24 or ((v shr 16) and 0xFF shl 16) or ((v shr 8) and 0xFF shl 8) or (v and 0xFF)
                            }
                            // Eight digits are taken as RRGGBBAA and moved to AARRGGBB; parseLong avoids
                            // overflow above Int.MAX_VALUE and toInt keeps the low 32 bits.
                            8 -> (((value and 0xFF) shl 24) or (value shr 8)).toInt()
                            else -> null
                        }
                    } catch (_: Throwable) {
                        null
                    }
                    if (argb != null) {
                        // The literal is drawn in its own color on a background that contrasts with it.
                        val contrast = if (Color(argb).luminance() > 0.5f) Color(0xFF1A1A1A) else Color(0xFFF2F3F5)
                        spans += SpanRange(
                            index,
                            end,
                            SpanStyle(
                                color = Color(argb),
                                background = contrast,
                            ),
                        )
                        index = end
                        continue
                    }
                }
            }

            // The greedy run keeps 0x1F and 1.5 as single spans, and likewise 12abc.
            if (char.isDigit()) {
                var end = index + 1
                while (end < code.length && (code[end].isDigit() || code[end] in ".xXabcdefABCDEF_")) end += 1
                spans += SpanRange(index, end, SpanStyle(color = palette.number.asColor))
                index = end
                continue
            }

            // '$' may start a token but does not continue one, so foo$bar splits at the '$'.
            if (char.isLetter() || char == '_' || char == '$') {
                var end = index + 1
                while (end < code.length && (code[end].isLetterOrDigit() || code[end] == '_')) end += 1
                val token = code.substring(index, end)
                val tokenLower = token.lowercase()
                val color = when {
                    // Keywords take priority over types, and types over builtins. The lowercase
                    // sets are checked against the lowercased token. Any other capitalized word
                    // counts as a type.
                    token in definition.keywords || tokenLower in definition.lowercaseKeywords -> palette.keyword.asColor
                    token in definition.types || tokenLower in definition.lowercaseTypes -> palette.type.asColor
                    token in definition.builtins || tokenLower in definition.lowercaseBuiltins -> palette.function.asColor
                    token.first().isUpperCase() -> palette.type.asColor
                    else -> null
                }
                // Uncolored words are still skipped whole, so "if" inside "iffy" is never marked
                // as a keyword.
                if (color != null) spans += SpanRange(index, end, SpanStyle(color = color))
                index = end
                continue
            }

            index += 1
        }

        // Plain results are cached as well, so repeated input skips the scan.
        if (spans.isEmpty()) {
            val empty = AnnotatedString(code)
            synchronized(recentCache) { recentCache.put(key, empty) }
            return empty
        }

        val builder = AnnotatedString.Builder()
        var cursor = 0
        // Depends on the spans' ascending, non-overlapping order; the gaps between spans are
        // appended unstyled.
        spans.forEach { span ->
            if (span.start > cursor) builder.append(code.substring(cursor, span.start))
            if (span.end > span.start) {
                builder.pushStyle(span.style)
                builder.append(code.substring(span.start, span.end))
                builder.pop()
            }
            cursor = span.end
        }
        if (cursor < code.length) builder.append(code.substring(cursor))
        val highlighted = builder.toAnnotatedString()
        synchronized(recentCache) { recentCache.put(key, highlighted) }
        return highlighted
    }
}

/** A HighlightPalette colour (held packed) as a Color. */
private val Long.asColor: Color get() = Color(toULong())
