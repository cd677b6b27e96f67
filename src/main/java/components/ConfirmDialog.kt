package components

import androidx.compose.runtime.Composable
import app.ui.screens.DeleteConfirmDialog

/** Asks before deleting: [message] names the item, the confirm button deletes. */
@Composable
fun ConfirmDialog(message: String, onConfirm: () -> Unit, onDismiss: () -> Unit, title: String? = null) =
    DeleteConfirmDialog(targetName = message, onConfirm = onConfirm, onDismiss = onDismiss, title = title)
