@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.vector.ImageVector

// Join: Size(width, height) under its R8 name, packed in a long; merged into it, the copy icon and
// the cache of the NoteAdd icon.
object c_2 {
    /** Icons.Filled.ContentCopy. */
    @JvmStatic
    fun t(): ImageVector = Icons.Filled.ContentCopy

    /** The NoteAdd icon once built (null until then). */
    @JvmField
    var e: ImageVector? = null

    /** Size(width, height), packed. */
    @JvmStatic
    fun c(width: Float, height: Float): Long = Size(width, height).packedValue
}
