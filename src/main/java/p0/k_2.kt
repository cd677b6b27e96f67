package p0

import androidx.compose.runtime.Composer

// Join: Composer.Empty, the marker of a slot that holds no remembered value yet.
object k_2 {
    @JvmField
    val a: Any = Composer.Empty
}
