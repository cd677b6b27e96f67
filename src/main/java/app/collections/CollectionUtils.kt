package app.collections

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

// Join: the close icon (material Icons.Filled.Close) under the name app.chat3.ComposeContentLambda calls.
object CollectionUtils {
    @JvmStatic
    fun closeIcon(): ImageVector = Icons.Filled.Close
}
