package app.lazylist

/**
 * The content type of one row of a lazy list built from [items]: none (null), the default of
 * items(list). [kind] is the merged lambda's kind.
 */
class ContentTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
