/*
 * Holds heading text styles, link, code and optional quote span styles, block spacing, and marker,
 * quote and divider colours.
 */
package app.richtext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

data class MarkdownTheme(
    val headingStyles: List<TextStyle>,
    val linkStyle: SpanStyle,
    val codeStyle: SpanStyle,
    val blockSpacing: Dp,
    val markerColor: Color,
    val quoteColor: Color,
    val dividerColor: Color,
    val quoteStyle: SpanStyle?,
)
