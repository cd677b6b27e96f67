package h6

// Join: kotlin.collections EmptyMap.
object t_2 {
    @JvmField
    val c: Map<Any?, Any?> = emptyMap()
}
