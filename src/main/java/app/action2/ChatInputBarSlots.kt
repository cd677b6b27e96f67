package app.action2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloseFullscreen
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Fixed contents of the chat input bar that its compiled-form pieces name as ChatInputBar members. */
object ChatInputBar {
    /** The full-screen editor's leading button: leave full screen. */
    @JvmField
    val leadingIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.CloseFullscreen, contentDescription = stringResource(R.string.input_fullscreen_exit))
    }
}
