package j2

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

// Join: AnnotatedString.Builder under its R8 name.
typealias c_2 = AnnotatedString.Builder

/** Builder.append(text), addStyle(style, start, end) and toAnnotatedString(). */
fun AnnotatedString.Builder.c(text: String) = append(text)
fun AnnotatedString.Builder.a(start: Int, end: Int, style: SpanStyle) = addStyle(style, start, end)
fun AnnotatedString.Builder.g(): AnnotatedString = toAnnotatedString()
