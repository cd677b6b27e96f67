package app.richtext

import androidx.compose.ui.graphics.Color
import i1.a

// Join: Color's companion members as the compiled renderers here call them (`i1.w_2.f`, ...), on packed
// colours. They stand in this package, not in i1, because other files star-import i1 next to joins that
// use the same letters.

/** copy(alpha) on a packed colour, giving the packed result. */
fun Color.Companion.b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).a

/** equals on two packed colours. */
fun Color.Companion.c(first: Long, second: Long): Boolean = first == second

/** Color.Unspecified, packed. */
val Color.Companion.f: Long get() = Unspecified.a
val Color.Companion.g: Long get() = Unspecified.a
