@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package k1

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp

// Join: DrawScope under its R8 name; offsets, sizes and colours travel as their packed longs.
typealias d_2 = DrawScope

/** [dp] dp in pixels. */
fun DrawScope.A(dp: Float): Float = dp.dp.toPx()

/** The drawing area's size, packed. */
fun DrawScope.d(): Long = size.packedValue

/**
 * drawLine(color, start, end, strokeWidth, cap) with the default mask of the compiled call (bit 4 set:
 * the default Butt cap).
 */
fun DrawScope.Companion.F(scope: DrawScope, color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int, mask: Int) =
    scope.drawLine(
        Color(color.toULong()), Offset(start), Offset(end), strokeWidth,
        if (mask and 0x10 != 0) StrokeCap.Butt else if (cap == 1) StrokeCap.Round else if (cap == 2) StrokeCap.Square else StrokeCap.Butt,
    )

/**
 * drawRoundRect(color, topLeft, size, cornerRadius, style) with the default mask of the compiled call
 * (bit 4 set: a filled shape).
 */
fun DrawScope.Companion.r0(
    scope: DrawScope, color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: DrawStyle?, mask: Int,
) = scope.drawRoundRect(
    Color(color.toULong()), Offset(topLeft), Size(size), CornerRadius(cornerRadius),
    if (mask and 0x10 != 0 || style == null) Fill else style, blendMode = BlendMode.SrcOver,
)
