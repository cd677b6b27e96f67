package api

// Join: kotlin.comparisons.compareValues, which R8 merged into this class.
object ColorFactory {
    /** compareValues(a, b): nulls first, else a.compareTo(b). */
    @JvmStatic
    fun <T : Comparable<*>> compareValues(a: T?, b: T?): Int = kotlin.comparisons.compareValues(a, b)
}
