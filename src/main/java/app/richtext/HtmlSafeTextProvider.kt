package app.richtext

import org.intellij.markdown.ast.ASTNode
import org.intellij.markdown.ast.getTextInNode
import org.intellij.markdown.html.GeneratingProvider
import org.intellij.markdown.html.HtmlGenerator

/**
 * Writes a raw HTML tag of the markdown: a tag of a known HTML element goes into the HTML as written
 * (the converter then keeps, styles or drops it); anything else that only looks like a tag, such as
 * the `<String>` of `List<String>`, is written as escaped text so it stays visible.
 */
object HtmlSafeTextProvider : GeneratingProvider {
    private val knownTags: Set<String> =
        blockTags + skippedTags + codeTags + paragraphTags + tagStyleMap.keys + setOf(
            "a", "img", "br", "wbr", "span", "font", "abbr", "q", "thead", "tbody", "tfoot", "tr", "th", "td",
            "caption", "col", "colgroup",
        )

    override fun processNode(visitor: HtmlGenerator.HtmlGeneratingVisitor, text: String, node: ASTNode) {
        val tag = node.getTextInNode(text)
        val name = htmlTagNameRegex.find(tag)?.groupValues?.get(1)?.lowercase()
        if (name != null && name in knownTags) {
            visitor.consumeHtml(tag)
        } else {
            visitor.consumeHtml(HtmlGenerator.leafText(text, node, true))
        }
    }
}
