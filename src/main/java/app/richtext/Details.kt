/*
 * Markdown block with summary inline items, child blocks and an open flag.
 */
package app.richtext

data class Details(
    val summary: List<ItemGroupBase>,
    val children: List<MarkdownBlock>,
    val open: Boolean,
) : MarkdownBlock
