package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.richtext.InlinePalette
import app.richtext.MarkdownText
import app.richtext.rememberMarkdownComponents
import app.richtext.rememberMarkdownTypography

/**
 * The body of a markdown body text: the whole of [text] as a markdown document in [style], themed by
 * [palette]. Links open through the uri handler; [onLinkClick] is carried for the restart. [kind] is
 * the merged lambda's index.
 */
@Suppress("UNUSED_PARAMETER")
fun TextContent(
    text: String,
    modifier: Modifier?,
    style: TextStyle,
    palette: InlinePalette?,
    onLinkClick: Function2<*, *, *>?,
    kind: Int,
): @Composable () -> Unit = {
    val resolvedPalette = palette ?: app.richtext.DefaultInlinePalette
    val theme = rememberMarkdownTypography(style, resolvedPalette, currentComposer, 0)
    val components = rememberMarkdownComponents(resolvedPalette, null, currentComposer, 0)
    MarkdownText(text, modifier ?: Modifier, style, theme, components)
}
