package app.richtext

import androidx.compose.ui.text.TextStyle

// The node model under the other names its users give it: one block type and one inline type.

/** The block node type (parser, document and renderers name it three ways). */
typealias MarkdownBlock = Block
typealias ChatOps = Block

/** The inline node type. */
typealias MarkdownNode = ItemGroupBase
typealias InlineNode = ItemGroupBase
typealias InlineElement = ItemGroupBase

/** Inline nodes under the names the renderers use. */
typealias StyledNode = Styled
typealias InlineGroupNode = Styled
typealias LinkNode = Link
typealias ImageNode = Image
typealias MathNode = MathFormula
typealias ParagraphBlock = Paragraph
typealias MarkdownTable = Table
typealias Divider = HorizontalRule

/** An ordered or bullet list; [start] is the number of the first item of an ordered list. */
data class ListBlock(
    val ordered: Boolean,
    val items: List<ListItem>,
    val start: Int,
    val tight: Boolean,
) : Block

/** A thematic break (`---`). */
object HorizontalRule : Block {
    override fun toString(): String = "HorizontalRule"
}

/** One table cell: its inline content and the style from the cell, row and table attributes. */
data class TableCell(val content: List<ItemGroupBase>, val style: TextStyle?)

/** Whether a fence closed the code block; an unclosed one runs to the end of the text. */
val CodeBlock.isClosed: Boolean get() = closed

/** Whether the code card offers its copy button: there is code to copy. */
val CodeBlock.copyable: Boolean get() = code.isNotBlank()

/** Display math takes its own block; inline math stays in the text. */
val MathFormula.isBlock: Boolean get() = display

/** The link's target. */
val Link.url: String get() = destination

/**
 * The table as text to copy: the markdown source when the parser kept it, else the cells, one row a
 * line, tab between cells.
 */
val Table.plainText: String
    get() = source ?: (listOf(header) + rows).joinToString("\n") { row ->
        row.joinToString("\t") { cell -> cell.content.joinToString("") { inlineText(it) } }
    }

/** The visible text of an inline node. */
private fun inlineText(node: ItemGroupBase): String = when (node) {
    is TextNode -> node.text
    is CodeBlock2 -> node.code
    is Styled -> node.children.joinToString("") { inlineText(it) }
    is Link -> node.children.joinToString("") { inlineText(it) }
    is MathFormula -> node.formula
    is Image -> node.alt.orEmpty()
}

/** A run of inline nodes drawn as one text. */
@Suppress("UNCHECKED_CAST")
class InlineItems(content: List<*>) {
    val content: List<ItemGroupBase> = content as List<ItemGroupBase>
}

/** An image drawn as its own item, with the link around it when there is one. */
class ImageItem(val image: Image, val link: String?)

/** A display formula drawn as its own item. */
class FormulaItem(val formula: String)

typealias TextElement = InlineItems
typealias ImageElement = ImageItem
typealias MathElement = FormulaItem

/** Whether [this] holds content that takes its own item: an image or a display formula. */
fun ItemGroupBase.containsImage(): Boolean = hasBlockContent(this)

/** collectInlineItems under the name the readable renderer uses. */
@Suppress("UNCHECKED_CAST")
fun appendGroup(
    groups: ArrayList<Any>,
    pending: ArrayList<ItemGroupBase>,
    item: ItemGroupBase,
    link: String?,
    mapper: (Any?) -> Any?,
) = collectInlineItems(groups as ArrayList<Any?>, pending as ArrayList<Any?>, item, link, mapper)

/** flushPendingBlocks under the name the readable renderer uses. */
@Suppress("UNCHECKED_CAST")
fun flushGroup(pending: ArrayList<ItemGroupBase>, groups: ArrayList<Any>) =
    flushPendingBlocks(pending as ArrayList<Any?>, groups as ArrayList<Any?>)
