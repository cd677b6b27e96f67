package h6

// Join: kotlin.collections' CollectionsKt and MapsKt members under their R8 names.
object n_2 {
    /** firstOrNull(). */
    @JvmStatic
    fun o0(list: List<*>): Any? = list.firstOrNull()

    /** getOrNull(index). */
    @JvmStatic
    fun p0(index: Int, list: List<*>): Any? = list.getOrNull(index)

    /** joinToString(separator, prefix, postfix, limit, truncated, transform) with its default mask. */
    @JvmStatic
    fun s0(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((Any?) -> CharSequence)?, mask: Int): String =
        items.joinToString(
            separator = if (mask and 1 != 0) ", " else separator,
            prefix = if (mask and 2 != 0 || prefix == null) "" else prefix,
            postfix = if (mask and 4 != 0 || postfix == null) "" else postfix,
            transform = if (mask and 32 != 0) null else transform,
        )

    /** take(n). */
    @JvmStatic
    fun J0(items: Iterable<*>, n: Int): List<*> = items.take(n)

    /** toList(). */
    @JvmStatic
    fun N0(items: Iterable<*>): List<*> = items.toList()
}
