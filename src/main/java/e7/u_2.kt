package e7

import text.StringSearch

// Join: kotlin.text's StringsKt under its R8 name (the members compiled-form callers use).
object u_2 {
    /** replace$default: every [oldValue] in [text] replaced by [newValue], case-sensitive. */
    @JvmStatic
    fun h0(text: String, oldValue: String, newValue: String): String = StringSearch.replace(text, oldValue, newValue)
}
