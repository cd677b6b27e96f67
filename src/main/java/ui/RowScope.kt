package ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.graphics.vector.ImageVector

// Join: material icon getters under the name DialogContent calls (app.debug).
object RowScope {
    /** Icons.Filled.Edit. */
    @JvmStatic
    fun editIcon(): ImageVector = Icons.Filled.Edit

    /** The Psychology icon once DialogContent has built it (null until then). */
    @JvmField
    var psychologyIcon: ImageVector? = null
}
