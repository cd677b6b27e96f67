/*
 * Picks the dialog's buttons from the UpdateState. A ready state offers install or later. A failed
 * state offers retry or close, plus install anyway when the failure kept a file. No buttons are
 * shown while downloading.
 */
package app.update

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import java.io.File

/** Action buttons of the download dialog for the current [UpdateState]. */
@Composable
internal fun UpdateStateContent(
    state: UpdateState,
    onInstallNow: (File) -> Unit,
    onDismiss: () -> Unit,
    onForceInstall: (File) -> Unit,
    onRetry: () -> Unit
) {
    Row {
        when (state) {
            is ReadyToInstallState -> {
                Button(onClick = { onInstallNow(state.file) }) { Text("Install now") }
                TextButton(onClick = onDismiss) { Text("Later") }
            }
            is FailedState -> {
                // Copying the value into a local gives the click lambda a non-null file to
                // capture.
                val c2 = state.file
                if (c2 != null) {
                    TextButton(onClick = { onForceInstall(c2) }) { Text("Install anyway") }
                }
                Button(onClick = onRetry) { Text("Retry") }
                TextButton(onClick = onDismiss) { Text("Close") }
            }
            is DownloadingState -> {}
        }
    }
}
