package app.richtext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.Dp

/**
 * Only quotedText is nullable, so renderers must handle its absence separately.
 */
internal data class MarkdownTheme(
    val headings: List<SpanStyle>,
    val link: SpanStyle,
    val inlineCode: SpanStyle,
    val blockSpacing: Dp,
    val markerColor: Color,
    val quoteColor: Color,
    val dividerColor: Color,
    val quotedText: SpanStyle?,
)
