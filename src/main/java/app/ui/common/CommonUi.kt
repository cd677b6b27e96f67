package app.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R

/** A screen's top row: a back arrow and the title. */
@Composable
fun TopBar(title: String, onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBack) {
            // The back arrow is DialogContent kind 19.
            app.debug.DialogContent(19, 0.toByte()).invoke(androidx.compose.runtime.currentComposer, 0)
        }
        Text(title, style = MaterialTheme.typography.titleLarge)
    }
}

/** A rounded surface-variant card holding one section. */
@Composable
fun SectionCard(content: @Composable () -> Unit) {
    Surface(
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surfaceVariant,
        modifier = Modifier.fillMaxWidth(),
    ) {
        Box(Modifier.padding(16.dp)) { content() }
    }
}

/** Asks before deleting [itemLabel]; onConfirm runs only on the delete button. */
@Composable
fun ConfirmDialog(title: String, onConfirm: () -> Unit, onDismiss: () -> Unit, message: String, itemLabel: String) {
    AlertDialog(
        onDismissRequest = onDismiss,
        // The delete label is DialogContent kind 17; the message, drawn as markdown (a written "\\n" starts
        // a paragraph), is ConfirmDialogContent kind 8.
        confirmButton = { TextButton(onClick = onConfirm) { app.debug.DialogContent(17, 0.toByte()).invoke(androidx.compose.runtime.currentComposer, 0) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
        title = { Text(title) },
        text = { app.debug.ConfirmDialogContent(message, 8).invoke(androidx.compose.runtime.currentComposer, 0) },
    )
}
