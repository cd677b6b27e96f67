package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// Join: foundation's ClickableKt under its R8 name.
object a_2 {
    /** background(color, shape). */
    @JvmStatic
    fun b(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /** clickable(enabled, onClickLabel, onClick); bits 0 enabled, 1 onClickLabel, 2 role. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun f(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: Function0<*>, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 == 0) enabled else true,
            onClickLabel = if (mask and 2 == 0) onClickLabel else null,
            onClick = onClick as () -> Unit,
        )
}
