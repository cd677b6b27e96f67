package j2

import androidx.compose.ui.text.AnnotatedString

// Join: AnnotatedString.Range under its R8 name.
typealias d_2 = AnnotatedString.Range<*>

/** Range's item, start and end. */
val <T> AnnotatedString.Range<T>.a: T get() = item
val AnnotatedString.Range<*>.b: Int get() = start
val AnnotatedString.Range<*>.c: Int get() = end
