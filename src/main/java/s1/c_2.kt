@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s1

import androidx.compose.material.icons.filled.Image
import androidx.compose.ui.geometry.Size

// Join: Size(width, height) under its R8 name, packed in a long.
object c_2 {
    /** Size(width, height), packed. */
    @JvmStatic
    fun c(width: Float, height: Float): Long = Size(width, height).packedValue

    /** Filled.Image: the avatar picker's pick image icon. */
    @JvmStatic
    fun w(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Image

    /** The cached Filled.BugReport icon, built on first use by its caller. */
    @JvmField
    var a_3: androidx.compose.ui.graphics.vector.ImageVector? = null
}
