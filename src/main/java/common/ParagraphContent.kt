package common

import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.richtext.LocalMarkdownStyle
import app.richtext.Paragraph
import app.richtext.RenderContent
import app.richtext.RenderContext
import app.richtext.RichTextDefaults

/**
 * The body of a single-paragraph markdown text: the paragraph's inline content in [style], drawn with
 * the theme and components of the current markdown style; the raw [text] when there is no paragraph.
 */
fun ParagraphContent(style: TextStyle, paragraph: Paragraph?, text: String): @Composable () -> Unit = {
    ProvideTextStyle(style) {
        val content = paragraph?.content
        val markdownStyle = LocalMarkdownStyle.current
        val theme = markdownStyle.typography
        val components = markdownStyle.components
        if (!content.isNullOrEmpty() && theme != null && components != null) {
            CompositionLocalProvider(RichTextDefaults.defaultTheme provides RenderContext(theme, components, null)) {
                RenderContent(content, Modifier)
            }
        } else {
            Text(text)
        }
    }
}
