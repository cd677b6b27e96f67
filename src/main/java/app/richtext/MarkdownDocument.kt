/*
 * Parsed result: the source text as given, with its top-level blocks in order.
 */
package app.richtext

data class MarkdownDocument(
    val source: String,
    val blocks: ArrayList<MarkdownBlock>,
)
