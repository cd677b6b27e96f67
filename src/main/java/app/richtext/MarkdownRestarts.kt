package app.richtext

import androidx.compose.runtime.Composer
import p0.d_2.b0 as updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

// The restart lambdas of the compiled-form composables: each recomposes its composable with the
// arguments it was called with (the runtime passes the composer; the changed flags get bit 0 set).

typealias BorderedBoxRestart = ShapedBoxLambda
typealias DataTableRestart = ItemListLambda
typealias FormulaBlockRestart = IndexedContentLambda

fun IconActionButtonRestart(icon: o1.f_2, label: String?, tint: Long, onClick: () -> Any?, changed: Int): (Composer, Int) -> Unit =
    { composer, _ -> IconActionButton(icon, label, tint, onClick, composer, updateChangedFlags(changed or 1)) }

fun BlockCardRestart(
    label: String, palette: InlinePalette, modifier: Modifier?, actions: x0.a_2, content: x0.a_2,
    changed: Int, changed2: Int,
): (Composer, Int) -> Unit =
    { composer, _ -> BlockCard(label, palette, modifier, actions, content, composer, updateChangedFlags(changed or 1), changed2) }

/** The first commit's restart lambda of MarkdownText is SyntaxEditorLambda. */
typealias MarkdownTextRestart = SyntaxEditorLambda

fun MarkdownBodyRestart(
    text: String, modifier: Modifier?, color: Long, palette: InlinePalette?, onLinkClick: ((Any?, Any?) -> Any?)?,
    changed: Int, changed2: Int,
): (Composer, Int) -> Unit =
    { composer, _ -> MarkdownBody(text, modifier, color, palette, onLinkClick, composer, updateChangedFlags(changed or 1), changed2) }

/** [kind] is the merged restart lambda's index (0: the mermaid branch, 1: the code card). */
@Suppress("UNUSED_PARAMETER")
fun CodeBlockViewRestart(
    block: CodeBlock, palette: InlinePalette, settings: MarkdownSettings, onFullscreen: (Any?, Any?) -> Any?, changed: Int,
    kind: Int,
): (Composer, Int) -> Unit =
    { composer, _ -> CodeBlockView(block, palette, settings, onFullscreen, composer, updateChangedFlags(changed or 1)) }

