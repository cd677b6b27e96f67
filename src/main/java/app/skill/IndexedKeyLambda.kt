package app.skill

/**
 * The key of one row of an indexed lazy list: [key] gets the row's index and its item of [items]
 * (itemsIndexed's key). [kind] is the merged lambda's kind (16: this key).
 */
class IndexedKeyLambda(
    private val key: (Any?, Any?) -> Any?,
    private val kind: Int,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])!!
}
