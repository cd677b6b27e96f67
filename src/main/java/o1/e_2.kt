@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o1

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

// Join: ImageVector.Builder under its R8 name: its $default constructor, the outlined material
// path and build.
object e_2 {
    /**
     * ImageVector.Builder(name, width, height, viewport width, viewport height, tint, blend mode,
     * autoMirror) with the sizes in dp and the tint as a packed long; bit 5 of [default] takes the
     * default tint, bit 6 the default blend mode.
     */
    @JvmStatic
    operator fun invoke(
        name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
        tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, default: Int,
    ): ImageVector.Builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (default and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        if (default and 64 != 0) BlendMode.SrcIn else BlendMode(tintBlendMode),
        autoMirror,
    )

    /** Adds [nodes] filled with [fill], as material icons' materialPath does. */
    @JvmStatic
    fun a(builder: ImageVector.Builder, nodes: List<PathNode>, fill: Brush): ImageVector.Builder = builder.addPath(
        pathData = nodes, pathFillType = PathFillType.NonZero, fill = fill, fillAlpha = 1f, stroke = null,
        strokeAlpha = 1f, strokeLineWidth = 1f, strokeLineCap = StrokeCap.Butt, strokeLineJoin = StrokeJoin.Bevel,
        strokeLineMiter = 1f,
    )
}

/** build */
fun ImageVector.Builder.b(): ImageVector = build()
