package y8

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector

// Join: the icon getters R8 merged into this class.
object j {
    /** Icons.Filled.CheckCircle. */
    @JvmStatic
    fun B(): ImageVector = Icons.Filled.CheckCircle
}
