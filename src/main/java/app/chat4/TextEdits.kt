package app.chat4

import app.mcp.LineSpan
import app.mcp.TextEditMatch
import app.mcp.TextEditPlan

/**
 * The edit plan for [matches]: all of them, or just the one when there is one; several matches
 * without [replaceAll] are an error asking for more context.
 */
fun applyEdits(matches: List<TextEditMatch>, replaceAll: Boolean): TextEditPlan = when {
    matches.size > 1 && !replaceAll -> TextEditPlan(
        error = "old_text matches ${matches.size} locations; add surrounding context to make it unique, or set replace_all",
    )
    else -> TextEditPlan(matches = matches)
}

/** The lines of this text without their line breaks (\r\n, \n or \r); "" gives one empty line. */
fun String.splitLines(): List<String> = split("\r\n", "\n", "\r")

/** Each line of this text with its start and end offsets (the end before its line break). */
fun String.lineSpans(): List<LineSpan> {
    val spans = ArrayList<LineSpan>()
    var start = 0
    var i = 0
    while (i < length) {
        val c = this[i]
        if (c == '\n' || c == '\r') {
            spans += LineSpan(substring(start, i), start, i)
            i += if (c == '\r' && i + 1 < length && this[i + 1] == '\n') 2 else 1
            start = i
        } else {
            i++
        }
    }
    spans += LineSpan(substring(start), start, length)
    return spans
}
