package app.richtext

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue

/** The markdown composition locals, under the name the shell uses. */
object MarkdownLocals {
    /** The markdown style of the text drawn below. */
    @JvmField
    val localStyle: ProvidableCompositionLocal<MarkdownStyle> = LocalMarkdownStyle
}

/** Join: `local.a(value)` is `local provides value`. */
fun <T> ProvidableCompositionLocal<T>.a(value: T): ProvidedValue<T> = this provides value
