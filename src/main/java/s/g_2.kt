package s

// Join: one int step of a data class hashCode under its R8 name.
object g_2 {
    /** (hash + value.hashCode()) * multiplier. */
    @JvmStatic
    fun a(value: Int, hash: Int, multiplier: Int): Int = (hash + value.hashCode()) * multiplier
}
