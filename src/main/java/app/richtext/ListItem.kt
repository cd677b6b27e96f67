/*
 * Holds a list item's child blocks and a nullable checked flag: true, false or absent.
 */
package app.richtext

data class ListItem(
    val children: List<MarkdownBlock>,
    val checked: Boolean?,
)
