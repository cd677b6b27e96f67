package b2

// Join: the index-to-key lambda LazyListScope.items(list, key, ...) builds around the caller's key.
/** The key of the row at an index: [key] applied to that item of [items]. */
class a1_2(private val key: (Any?) -> Any, @Suppress("UNUSED_PARAMETER") kind: Int, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
