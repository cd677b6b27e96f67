package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.ui.graphics.vector.ImageVector

// Join: the back icon (material Icons.AutoMirrored.Filled.ArrowBack) under the name app.chat3.ComposeContentLambda calls.
object ChatHelpers {
    @JvmStatic
    fun backIcon(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack
}
