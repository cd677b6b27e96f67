package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.graphics.vector.ImageVector

// Join: the material "add" icon under the name compiled-form callers use.
object RowScope {
    /** Icons.Filled.Add. */
    @JvmStatic
    fun addIcon(): ImageVector = Icons.Filled.Add
}
