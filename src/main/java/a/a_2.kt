package a

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.graphics.vector.ImageVector

// Join: material-icons getters under their R8 names.
object a_2 {
    /** The edit pencil. */
    @JvmStatic
    fun A(): ImageVector = Icons.Filled.Edit

    /** The plus sign. */
    @JvmStatic
    fun w(): ImageVector = Icons.Filled.Add

    /** Filled.ChevronRight: the trailing chevron of the settings rows that open a screen. */
    @JvmStatic
    fun y(): ImageVector = Icons.Filled.ChevronRight
}
