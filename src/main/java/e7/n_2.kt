package e7

// Join: kotlin.text's StringsKt members under their R8 names (Y0 cuts a code fence's info string
// at the space, so it is substringBefore).
object n_2 {
    @JvmStatic
    fun V0(text: String, delimiter: Char, missingDelimiterValue: String): String =
        text.substringAfter(delimiter, missingDelimiterValue)

    @JvmStatic
    fun Y0(text: String, delimiter: Char, missingDelimiterValue: String): String =
        text.substringBefore(delimiter, missingDelimiterValue)

    /** CharSequence.trim(): the text without leading and trailing whitespace. */
    @JvmStatic
    fun e1(text: CharSequence): CharSequence = text.trim()

    /** indexOfAny(chars, startIndex, ignoreCase) */
    @JvmStatic
    fun z0(text: CharSequence, chars: CharArray, startIndex: Int, ignoreCase: Boolean): Int = text.indexOfAny(chars, startIndex, ignoreCase)

    /** isBlank */
    @JvmStatic
    fun A0(text: CharSequence): Boolean = text.isBlank()

    /** take(n): the first [n] characters of [text]. */
    @JvmStatic
    fun b1(n: Int, text: String): String = text.take(n)

    /** String.trimEnd(chars): the text without the given characters at its end. */
    @JvmStatic
    fun h1(text: String, vararg chars: Char): String = text.trimEnd(*chars)

    /** String.trimStart(chars): the text without the given characters at its start. */
    @JvmStatic
    fun f1(text: String, vararg chars: Char): String = text.trimStart(*chars)

    /** The lines of [text] (split at \r\n, \n or \r; [delimiters] is empty in every call). */
    @JvmStatic
    fun P0(text: CharSequence, delimiters: CharArray): List<String> =
        if (delimiters.isEmpty()) text.lines() else text.split(*delimiters)
}

/** Regex.matchAt(input, index): the match starting exactly at [index], or null. */
fun Regex.d(index: Int, input: CharSequence): MatchResult? = matchAt(input, index)
