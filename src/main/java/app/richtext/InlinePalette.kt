package app.richtext

import androidx.compose.ui.graphics.Color

/**
 * Resolved colors shared by the rich-text renderers.
 */
data class InlinePalette(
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
    val codeHighlight: HighlightPalette,
) {
    /**
     * The form Java callers use: the eleven colours as packed longs (boxed, so the JVM signature differs
     * from the primary constructor's), then the highlight palette.
     */
    constructor(
        codeBg: Long?, codeFg: Long?, inlineCodeBg: Long?, inlineCodeFg: Long?, langFg: Long?, lineNumberFg: Long?,
        link: Long?, quoteBar: Long?, quoteFg: Long?, outline: Long?, cardHeaderBg: Long?, codeHighlight: HighlightPalette,
    ) : this(
        packed(codeBg), packed(codeFg), packed(inlineCodeBg), packed(inlineCodeFg), packed(langFg), packed(lineNumberFg),
        packed(link), packed(quoteBar), packed(quoteFg), packed(outline), packed(cardHeaderBg), codeHighlight,
    )

    private companion object {
        /** The colour of a packed value. */
        fun packed(value: Long?): Color = Color(value!!.toULong())
    }
}
