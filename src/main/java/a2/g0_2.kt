package a2

// Join: the outlined string concatenation R8 made of `prefix + value`.
object g0_2 {
    @JvmStatic
    fun g(value: Int, prefix: String): String = prefix + value
}
