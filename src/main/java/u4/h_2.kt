package u4

// Join: the stdlib helpers R8 merged into this class.
object h_2 {
    /** compareValues(a, b): nulls first, then natural order. */
    @JvmStatic
    fun <T : Comparable<*>> m(a: T?, b: T?): Int = compareValues(a, b)
}
