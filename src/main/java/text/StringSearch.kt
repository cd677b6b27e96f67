package text

// Join: Kotlin's String.replace under the name compiled-form Java callers use.
object StringSearch {
    /** Every [oldValue] in [text] replaced by [newValue]. */
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}
