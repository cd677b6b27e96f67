@file:JvmName("FormatKt")

package app.widget

/** Appends [last] and [suffix] to [builder] and returns the text: the end of a data class toString. */
fun finishToString(builder: StringBuilder, last: String?, suffix: String): String =
    builder.append(last).append(suffix).toString()

/** [prefix] followed by [index], e.g. "markdown:0": the key of an inline content slot. */
fun formatKey(index: Int, prefix: String): String = prefix + index
