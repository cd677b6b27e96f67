package a

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.ui.graphics.vector.ImageVector

// Join: material-icons getters R8 merged under this name.
object a_2 {
    /** Filled.ChevronRight: the trailing chevron of the settings rows that open a screen. */
    @JvmStatic
    fun y(): ImageVector = Icons.Filled.ChevronRight
}
