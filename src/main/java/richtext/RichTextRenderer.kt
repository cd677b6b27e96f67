package richtext

import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.richtext.rememberMarkdownComponents
import app.richtext.rememberMarkdownTypography
import androidx.compose.runtime.currentComposer
import app.richtext.InlinePalette
import app.richtext.MarkdownText
import p0.runComposable

/** The markdown renderer under the name the update details call (compiled form). */
object RichTextRenderer {
    /**
     * Draws [text] as markdown in [color] with the code [palette]; [onFullscreen] opens a code block
     * or chart full screen.
     */
    @JvmStatic
    fun RichText(
        text: String, modifier: Modifier, color: Long, palette: InlinePalette, onFullscreen: Function2<*, *, *>?,
        composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(changed) {
        val style = LocalTextStyle.current.copy(color = Color(color.toULong()))
        val theme = rememberMarkdownTypography(style, palette, currentComposer, 0)
        val components = rememberMarkdownComponents(palette, @Suppress("UNCHECKED_CAST") (onFullscreen as v6.e_2?), currentComposer, 0)
        MarkdownText(text, modifier, style, theme, components)
    }
}
