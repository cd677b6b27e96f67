/*
 * Holds one plain text string as a node, printed as Text(text=...).
 */
package app.richtext

data class TextNode(val text: String) : ItemGroupBase {
    override fun toString(): String = "Text(text=$text)"
}
