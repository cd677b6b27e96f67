/*
 * Calls material3's clickable Surface from a flat argument list, turning packed colour longs into
 * Color values and resolving masked arguments to their defaults.
 */
package app.lambda

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import p0.runComposable

// Join: material3's clickable Surface under its invented name. Colours are packed longs; a set bit of
// the default mask takes the parameter's default (2 enabled, 3 shape, 4 color, 5 contentColor,
// 6 tonalElevation, 7 shadowElevation, 8 border, 9 interactionSource).
object u6 {
    /**
     * The mask does not govern the modifier; only a null modifier falls back to Modifier. A null
     * shape falls back to RectangleShape even when bit 3 is clear.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(
        onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, color: Long, contentColor: Long,
        tonalElevation: Float, shadowElevation: Float, border: BorderStroke?, interactionSource: MutableInteractionSource?,
        content: Any, composer: Composer, changed: Int, mask: Int,
    ) = composer.runComposable(0) {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // Resolved first because the default content colour is derived from it. Mask 0x30 (bits 4
        // and 5) gives colorScheme.surface and contentColorFor(surface); bit 5 alone keeps the
        // given colour and derives the content colour from that.
        val surfaceColor = if (given(4)) Color(color.toULong()) else MaterialTheme.colorScheme.surface
        // When their bits are set, both elevations become 0.dp, and border and interactionSource
        // become null.
        Surface(
            onClick = onClick as () -> Unit,
            modifier = modifier ?: Modifier,
            enabled = if (given(2)) enabled else true,
            shape = if (given(3) && shape != null) shape else RectangleShape,
            color = surfaceColor,
            contentColor = if (given(5)) Color(contentColor.toULong()) else contentColorFor(surfaceColor),
            tonalElevation = if (given(6)) tonalElevation.dp else 0.dp,
            shadowElevation = if (given(7)) shadowElevation.dp else 0.dp,
            border = if (given(8)) border else null,
            interactionSource = if (given(9)) interactionSource else null,
            content = content as @Composable () -> Unit,
        )
    }
}
