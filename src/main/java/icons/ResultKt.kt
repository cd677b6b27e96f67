package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.ui.graphics.vector.ImageVector

// Join: material icon getters under the name DialogContent calls (app.debug).
object ResultKt {
    /** Icons.Filled.Save. */
    @JvmStatic
    fun saveIcon(): ImageVector = Icons.Filled.Save

    /** The MoreVert icon once DialogContent has built it (null until then). */
    @JvmField
    var moreVertIcon: ImageVector? = null
}
