package app.widget

// Join: the outlined string building of the compiled code.
object FormatKt {
    /** The parts' texts one after another. */
    @JvmStatic
    fun concat(vararg parts: Any?): String = parts.joinToString("")

    /** Appends [last] and [suffix] to [builder] and returns the text: the end of a data class toString. */
    @JvmStatic
    fun finishToString(builder: StringBuilder, last: String?, suffix: String): String =
        builder.append(last).append(suffix).toString()

    /** The string [resId] read inside a replace group keyed [key] (the outlined group around one stringResource). */
    @JvmStatic
    fun stringInGroup(composer: androidx.compose.runtime.Composer, key: Int, resId: Int, same: androidx.compose.runtime.Composer, unused: Boolean): String {
        composer.startReplaceGroup(key)
        val text = i8.g_2.M(resId, same)
        composer.endReplaceGroup()
        return text
    }
}

/** [prefix] followed by [index], e.g. "markdown:0": the key of an inline content slot. */
fun formatKey(index: Int, prefix: String): String = prefix + index

/** [prefix] followed by [id], e.g. "h-openai": the key of a provider's row in the model list. */
fun formatKey(prefix: String, id: String): String = prefix + id
