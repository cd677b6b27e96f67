package app.widget

// Join: the outlined string building of the compiled code.
object FormatKt {
    /** The parts' texts one after another. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")
}
