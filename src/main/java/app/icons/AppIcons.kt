package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the chat's top bar. */
object AppIcons {
    /** The new-chat icon. */
    @JvmStatic
    fun newChatIcon(): ImageVector = Icons.Filled.Add
}
