package e7

// Join: kotlin.text StringsKt members under their R8 names.
object n_2 {
    /** isBlank */
    @JvmStatic
    fun A0(text: CharSequence): Boolean = text.isBlank()

    /** take(n): the first [n] characters of [text]. */
    @JvmStatic
    fun b1(n: Int, text: String): String = text.take(n)
}
