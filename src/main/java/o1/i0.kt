package o1

import androidx.compose.ui.graphics.PathFillType

// Join: the vector package's VectorKt under its R8 name.
object i0 {
    /** DefaultFillType */
    val a: PathFillType = PathFillType.NonZero
}
