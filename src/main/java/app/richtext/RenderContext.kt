package app.richtext

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import app.chat2.NodeRenderer

/** What the block renderers read while drawing one document: its theme, its components and a holder. */
class RenderContext(
    val theme: MarkdownTheme,
    val components: MarkdownComponents,
    val holder: RememberedHolder?,
) {
    /** The components under the name the block renderer uses. */
    val renderers: MarkdownComponents get() = components
}

/** The remembered state a document view may carry; MarkdownView passes none. */
class RememberedHolder

/**
 * The composables that draw the blocks the text renderer does not: code blocks, images (with the link
 * around them), display formulas and tables. [mathRenderer] turns an inline formula into placeholders
 * for the text; without it an inline formula shows its source.
 */
class MarkdownComponents(
    val codeBlock: @Composable (CodeBlock) -> Unit,
    val image: @Composable (Image, String?) -> Unit,
    val math: @Composable (String) -> Unit,
    val table: @Composable (Table) -> Unit,
    val extra: Any? = null,
    @Suppress("UNCHECKED_CAST")
    val mathRenderer: ((StyleDensityKey, String) -> List<TextStyleHolder>?)? =
        app.chat3.ComposeContentLambda(17) as (StyleDensityKey, String) -> List<TextStyleHolder>?,
) {
    /**
     * The form the compiled-form callers use: four composable lambdas, the extra component and the
     * default mask of the remaining parameter (bit 5: [mathRenderer] takes its default).
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    constructor(
        codeBlock: x0.a_2,
        image: x0.a_2,
        math: x0.a_2,
        table: x0.a_2,
        extra: Any?,
        defaultMask: Int,
    ) : this(codeBlock.asFunction(), image.asFunction(), math.asFunction(), table.asFunction(), extra)

    /** The image and display-formula composables under the names the inline renderer uses. */
    val imageContent: @Composable (Image, String?) -> Unit get() = image
    val mathContent: @Composable (String) -> Unit get() = math
}

/** A composable lambda as a function type, without Kotlin's arity check (a ComposableLambda reports arity 2). */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asFunction(): T = this as T

/** The text style, colour and density an inline formula is measured in. */
data class StyleDensityKey(val density: Density, val style: TextStyle, val color: Color) {
    /** The font size of [style]. */
    val fontSize: TextUnit get() = style.fontSize
}

object RichTextDefaults {
    /** The render context of the document being drawn. */
    val defaultTheme: ProvidableCompositionLocal<RenderContext> =
        staticCompositionLocalOf { error("No markdown render context: draw documents with MarkdownView") }

    /** Opening quote marks and the mark that closes each; the text between gets the theme's quote style. */
    val quoteMarks: Map<Char, Char> = mapOf(
        '"' to '"',
        '\u201C' to '\u201D',
        '\u2018' to '\u2019',
        '\u300C' to '\u300D',
        '\u300E' to '\u300F',
    )

    /** The style of a formula drawn as its source: monospace. */
    val defaultTextStyle: SpanStyle = SpanStyle(fontFamily = FontFamily.Monospace)
}

/** The render context under the name the block renderer reads. */
val LocalRichTextConfig: ProvidableCompositionLocal<RenderContext> get() = RichTextDefaults.defaultTheme

/**
 * Draws a run of inline nodes as one text: styles, inline code, links (a tap opens the link through the
 * uri handler) and inline formulas as placeholders.
 */
@Composable
fun RenderContent(items: List<ItemGroupBase>, modifier: Modifier = Modifier) {
    val context = LocalRichTextConfig.current
    val style = LocalTextStyle.current
    val color = style.color.takeOrElse { LocalContentColor.current }
    val key = StyleDensityKey(LocalDensity.current, style, color)
    val renderer = remember(items, context, key) { NodeRenderer(context, key).also { it.renderNodes(items) } }
    @Suppress("UNCHECKED_CAST")
    Text(
        text = (renderer.output as AnnotatedString.Builder).toAnnotatedString(),
        modifier = modifier,
        color = color,
        inlineContent = renderer.images as Map<String, InlineTextContent>,
        style = style,
    )
}

/** Draws the blocks of [document] in [textStyle] merged onto the current text style. */
@Composable
fun MarkdownBlocks(document: MarkdownDocument, modifier: Modifier, textStyle: TextStyle) {
    ProvideTextStyle(LocalTextStyle.current.merge(textStyle)) {
        RichTextRenderer.renderBlocks(document.blocks, modifier)
    }
}
