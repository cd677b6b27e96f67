package h6

// Join: kotlin.collections MapsKt members under their R8 names.
object x_2 {
    /** Map.plus(pair): a new map with [pair] put over [map]. */
    @JvmStatic
    fun <K, V> Y(map: Map<out K, V>, pair: Pair<K, V>): Map<K, V> = map + pair
}
