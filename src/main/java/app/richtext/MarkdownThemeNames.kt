package app.richtext

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

// The theme and palette under the names their other users give them.

/** The markdown theme under the compiled renderers' name. */
typealias MarkdownTypography = MarkdownTheme

/** MarkdownTheme as the compiled renderers build it: the spacing in dp and the colours packed. */
fun MarkdownTypography(
    headingStyles: List<TextStyle>,
    linkStyle: SpanStyle,
    codeStyle: SpanStyle,
    blockSpacing: Int,
    markerColor: Long,
    quoteColor: Long,
    dividerColor: Long,
    quoteStyle: SpanStyle?,
): MarkdownTheme = MarkdownTheme(
    headingStyles, linkStyle, codeStyle, blockSpacing.dp, Color(markerColor.toULong()),
    Color(quoteColor.toULong()), Color(dividerColor.toULong()), quoteStyle,
)

/** The list marker and task-box colour, as the list renderers name it. */
val MarkdownTheme.textColor: Color get() = markerColor
val MarkdownTheme.checkboxColor: Color get() = markerColor

/** The quote style, as the compiled renderers name it. */
val MarkdownTheme.highlightStyle: SpanStyle? get() = quoteStyle

/** The palette under the mermaid card's name. */
typealias MarkdownPalette = InlinePalette

/** The palette's colours under the names the compiled renderers and the mermaid card use (packed longs there). */
val InlinePalette.background: Long get() = codeBg.value.toLong()
val InlinePalette.borderColor: Long get() = outline.value.toLong()
val InlinePalette.headerBackground: Long get() = cardHeaderBg.value.toLong()
val InlinePalette.headerTextColor: Long get() = langFg.value.toLong()
val InlinePalette.iconTint: Long get() = langFg.value.toLong()
val InlinePalette.linkColor: Long get() = link.value.toLong()
val InlinePalette.codeColor: Long get() = inlineCodeFg.value.toLong()
val InlinePalette.codeBackground: Long get() = inlineCodeBg.value.toLong()
val InlinePalette.ruleColor: Long get() = quoteBar.value.toLong()
val InlinePalette.codeTheme: HighlightPalette get() = codeHighlight
val InlinePalette.mutedForeground: Color get() = lineNumberFg

/** The heading size multipliers, h1 first. */
object HeadingScales {
    @JvmField
    val scales: FloatArray = MarkdownRenderers.headingScales
}
