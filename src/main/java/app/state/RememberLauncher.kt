package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import app.debug.CopyTextAction

/** An action that copies the text it is given to the clipboard and toasts "copied". */
@Composable
fun rememberLauncher(): (String) -> Unit {
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    return remember(clipboard, context) { { text: String -> CopyTextAction(clipboard, text, context, 0).invoke() } }
}
