package app.debug

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.richtext.InlinePalette
import app.richtext.ItemGroupBase
import app.richtext.MarkdownBody
import app.richtext.Paragraph
import app.richtext.RenderContent
import app.richtext.RichTextDefaults
import app.richtext.RichTextRenderer
import com.jaltaRix.carter.data.model.Message
import p0.runComposable

/**
 * Join: the markdown composables (app.richtext's MarkdownComposablesKt.kt) under the names the debug
 * package's compiled-form content calls (SwitchingComposeLambda 2, 5, 8; ConfirmDialogContent 8).
 */
@Suppress("UNCHECKED_CAST")
object MarkdownComposablesKt {
    /** The inline markdown text: [MarkdownBody] (mask bit 1 no modifier, 2 the content colour, 3 the default palette, 4 no link handler). */
    @JvmStatic
    fun InlineText(
        text: String, modifier: b1.q_2?, color: Long, palette: InlinePalette?, onLinkClick: Any?,
        composer: Composer, changed: Int, default: Int,
    ) = MarkdownBody(text, modifier, color, palette, onLinkClick as v6.e_2?, composer, changed, default)

    /** A markdown paragraph in [palette], [color] and [style] (app.richtext.MarkdownText). */
    @JvmStatic
    fun MarkdownText(
        text: String, palette: InlinePalette, onLink: Any?, color: Long, style: j2.k0, modifier: b1.q_2?,
        composer: Composer, changed: Int,
    ) = app.richtext.MarkdownText(text, palette, onLink as v6.c_2?, color, style, modifier, composer, changed)
}

/** A message's text ([Message.content]) under the name the compiled-form content reads. */
val Message.text: String get() = content

/** A paragraph's inline nodes ([Paragraph.content]) under the name the compiled-form content reads. */
val Paragraph.children: List<ItemGroupBase> get() = content

/** [RenderContent] in compiled form: bit 1 of [default] takes no modifier. */
@Suppress("UNCHECKED_CAST", "UnusedReceiverParameter")
fun RichTextDefaults.RenderContent(items: List<*>, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
    composer.runComposable(0) {
        RenderContent(items as List<ItemGroupBase>, if (default and 2 != 0 || modifier == null) Modifier else modifier)
    }

/** [RichTextRenderer.renderBlocks] in compiled form: bit 2 of [default] takes the theme's block spacing. */
@Suppress("UNCHECKED_CAST")
fun RichTextRenderer.RenderNodes(blocks: List<*>, modifier: Modifier?, spacing: Float, composer: Composer, changed: Int, default: Int) =
    composer.runComposable(0) {
        val blockList = blocks as List<app.richtext.Block>
        if (default and 4 != 0) renderBlocks(blockList, modifier ?: Modifier) else renderBlocks(blockList, modifier ?: Modifier, spacing.dp)
    }
