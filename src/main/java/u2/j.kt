package u2

import androidx.compose.ui.text.style.TextDecoration

// Join: TextDecoration's values under their R8 names.
object j {
    @JvmField
    val c: TextDecoration = TextDecoration.Underline
}
