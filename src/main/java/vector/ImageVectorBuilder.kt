package vector

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import graphics.SolidBrush

/**
 * ImageVector.Builder(name, defaultWidth dp, defaultHeight dp, viewportWidth, viewportHeight,
 * tintColor, tintBlendMode, autoMirror) as the inlined icon getters build it; [mask] is the
 * `$default` mask (32 tintColor, 128 autoMirror take the defaults); the tint blends SrcIn.
 */
class ImageVectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, mask: Int,
) {
    private val builder = ImageVector.Builder(
        name, defaultWidth.dp, defaultHeight.dp, viewportWidth, viewportHeight,
        if (mask and 32 != 0) Color.Unspecified else Color(tintColor.toULong()),
        BlendMode.SrcIn,
        if (mask and 128 != 0) false else autoMirror,
    )

    /** The finished vector. */
    fun build(): ImageVector = builder.build()

    companion object {
        /** Adds a path of [nodes] filled with [brush] to [builder]. */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, nodes: List<PathNode>, brush: SolidBrush) {
            builder.builder.addPath(pathData = nodes, fill = brush.brush)
        }
    }
}
