package codeblock

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import app.richtext.CodeBlock
import app.richtext.CodeBlockView
import app.richtext.InlinePalette
import app.richtext.MarkdownSettings

/**
 * The code block component: draws a block as a code card in [palette] under [settings]; a mermaid
 * block's share button calls the latest value of [onFullscreen] with the code and the dark flag (nothing
 * when there is none). [kind] is the merged lambda's index.
 */
@Suppress("UNUSED_PARAMETER")
fun CodeComponent(
    palette: InlinePalette,
    settings: MarkdownSettings,
    onFullscreen: State<Function2<*, *, *>?>,
    kind: Int,
): @Composable (CodeBlock) -> Unit = { block ->
    @Suppress("UNCHECKED_CAST")
    val target = (onFullscreen.value ?: { _: Any?, _: Any? -> }) as (Any?, Any?) -> Any?
    CodeBlockView(block, palette, settings, target, currentComposer, 0)
}
