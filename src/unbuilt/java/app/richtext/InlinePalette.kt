package app.richtext

import androidx.compose.ui.graphics.Color

/**
 * Resolved colors shared by the rich-text renderers.
 */
internal data class InlinePalette(
    val codeBg: Color,
    val codeFg: Color,
    val inlineCodeBg: Color,
    val inlineCodeFg: Color,
    val langFg: Color,
    val lineNumberFg: Color,
    val link: Color,
    val quoteBar: Color,
    val quoteFg: Color,
    val outline: Color,
    val cardHeaderBg: Color,
    val codeHighlight: Color,
)
