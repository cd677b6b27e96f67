package u4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.graphics.vector.ImageVector

// Join: material-icons getters under their R8 names.
object h_2 {
    /** The bin. */
    @JvmStatic
    fun p(): ImageVector = Icons.Filled.Delete
}
