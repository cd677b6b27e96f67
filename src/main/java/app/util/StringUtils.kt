package app.util

object StringUtils {
    fun isBlank(s: String?): Boolean = s.isNullOrBlank()

    /** The first [max] characters of [s]. */
    fun truncate(max: Int, s: String): String = if (s.length <= max) s else s.take(max)
}

object MapUtils {
    /** [base] with [overrides] on top: a key in both takes the value from [overrides]. */
    fun <K, V> merge(base: Map<K, V>, overrides: Map<K, V>): Map<K, V> = base + overrides
}
