package util

// Join: the list helpers compiled-form callers use.
object CollectionUtils {
    /** [attrs] followed by [attribute]: an HTML tag's attributes with one more. */
    @JvmStatic
    fun withAttribute(attribute: CharSequence, attrs: Iterable<*>): Iterable<CharSequence?> =
        attrs.map { it as CharSequence? } + attribute
}
