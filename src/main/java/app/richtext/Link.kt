package app.richtext

/**
 * Link whose visible text is its inline children; the title may be null.
 */
data class Link(
    val destination: String,
    val children:    List<ItemGroupBase>,
    val title:       String?,
) : ItemGroupBase {
    /** The (destination, title, children) order compiled callers use. */
    constructor(destination: String, title: String?, children: List<ItemGroupBase>) : this(destination, children, title)
}
