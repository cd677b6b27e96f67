package app.richtext

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The theme and components a single-paragraph markdown text was drawn with, and its configuration. */
class MarkdownStyle(
    val typography: MarkdownTheme? = null,
    val components: MarkdownComponents? = null,
    val config: Any? = null,
) {
    /** The style the shell builds from the settings: text scale, line spacing and code theme, kept as [config]. */
    constructor(textScale: Float, lineSpacing: Float, codeTheme: String) :
        this(config = Triple(textScale, lineSpacing, codeTheme))
}

/** The markdown style of the text drawn below. */
val LocalMarkdownStyle: ProvidableCompositionLocal<MarkdownStyle> = staticCompositionLocalOf { MarkdownStyle() }
