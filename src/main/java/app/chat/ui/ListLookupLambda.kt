package app.chat.ui

/** The content type of a lazy list's row at an index: none (null), as for the drawer's rows (kind 0). */
class ListLookupLambda(@Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
