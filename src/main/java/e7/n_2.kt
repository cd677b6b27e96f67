package e7

// Join: kotlin.text's StringsKt under its R8 name.
object n_2 {
    /** CharSequence.trim(): the text without leading and trailing whitespace. */
    @JvmStatic
    fun e1(text: CharSequence): CharSequence = text.trim()
}
