package j2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

// Join: AnnotatedString under its R8 name.
typealias f_2 = AnnotatedString

/** AnnotatedString(text, spanStyles, paragraphStyles) with its default mask (bits 1, 2). */
@Suppress("UNCHECKED_CAST")
fun f_2(text: String, spanStyles: List<*>?, mask: Int): AnnotatedString =
    if (mask and 2 != 0 || spanStyles == null) AnnotatedString(text)
    else AnnotatedString(text, spanStyles as List<AnnotatedString.Range<SpanStyle>>)

/** AnnotatedString.text. */
val AnnotatedString.c: String get() = text

/** AnnotatedString.spanStyles. */
fun AnnotatedString.b(): List<AnnotatedString.Range<SpanStyle>> = spanStyles
