package i1

import androidx.compose.ui.graphics.Color

// Join: Color under its R8 name; `a` is its packed value as the compiled-form files pass it.
typealias w_2 = Color

val Color.a: Long get() = value.toLong()

/** Color.Black, as the packed long the compiled-form files pass (read as i1.w_2.b). */
val Color.Companion.b: Long get() = Color.Black.value.toLong()

/** Color(packed): the colour a compiled-form caller passes as its raw long. */
fun w_2(packed: Long): Color = Color(packed.toULong())

/** Color(packed).copy(alpha = alpha), packed. */
fun Color.Companion.b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
