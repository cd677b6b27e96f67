@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package s1

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.Visibility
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

    /** Filled.Image: the avatar picker's pick image icon. */
    @JvmStatic
    fun w(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Image

    /** The cached Filled.BugReport icon, built on first use by its caller. */
    @JvmField
    var a_3: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** Filled.Visibility: the secret field's "show" icon (SettingsLambda kind 14). */
    @JvmStatic
    fun A(): ImageVector = Icons.Filled.Visibility
}
