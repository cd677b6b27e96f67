package codeblock

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import app.richtext.CodeBlock
import app.richtext.CodeBlockView
import app.richtext.InlinePalette
import app.richtext.MarkdownSettings

/**
 * The code block component: draws a block as a code card in [palette] under [settings]; a mermaid
 * block's share button calls the latest value of [onFullscreen] with the code and the dark flag (nothing
 * when there is none). [kind] is the merged lambda's index.
 */
class CodeComponent(
    private val palette: InlinePalette,
    private val settings: MarkdownSettings,
    private val onFullscreen: State<Function2<*, *, *>?>,
    private val kind: Int,
) : (Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(block: Any?, composer: Composer, changed: Int) {
        val target = (onFullscreen.value ?: { _: Any?, _: Any? -> }) as (Any?, Any?) -> Any?
        CodeBlockView(block as CodeBlock, palette, settings, target, composer, changed and 0xe)
    }
}
