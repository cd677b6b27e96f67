/*
 * Renders the update status card for one UpdateState in two separately invoked parts. Each
 * instance is built with a state and a section number, and invoking it draws either the title
 * (section 0) or the body. Both parts branch on the same three state types: DownloadingState,
 * ReadyToInstallState and FailedState. Adding a new state type therefore needs a branch in both
 * places.
 */
package app.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import x4.DownloadProgress

class UpdateStatusContent(
    private val state: UpdateState,
    private val section: Int
) {
    // Section 0 renders the title, any other value renders the body.
    @Composable
    operator fun invoke() {
        when (section) {
            0 -> title()
            else -> content()
        }
    }

    @Composable
    private fun title() {
        // The downloading title includes the version, while the ready and failed titles are fixed
        // strings.
        val title = when (val currentState = state) {
            is DownloadingState -> {
                stringResource(
                    R.string.update_downloading_title,
                    currentState.version
                )
            }
            is ReadyToInstallState -> stringResource(R.string.update_download_done_title)
            is FailedState -> stringResource(R.string.update_download_failed_title)
        }

        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge
        )
    }

    @Composable
    private fun content() {
        Column(modifier = Modifier.fillMaxWidth()) {
            when (val currentState = state) {
                is DownloadingState -> downloadingContent(currentState.progress)
                is ReadyToInstallState -> readyContent(currentState)
                is FailedState -> failedContent(currentState)
            }
        }
    }

    @Composable
    private fun readyContent(
        state: ReadyToInstallState
    ) {
        // The version line uses the muted onSurfaceVariant color and is shown whether or not a
        // location is known.
        Text(
            text = state.version,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        // The location line appears only when downloadLocation is non-null. publishedToDownloads
        // selects between the saved-location and saved-copy strings, and both are formatted with
        // the location.
        state.downloadLocation?.let { downloadLocation ->
            val locationKeyRes = if (state.publishedToDownloads) {
                R.string.update_saved_location
            } else {
                R.string.update_saved_copy
            }

            Text(
                text = stringResource(
                    locationKeyRes,
                    downloadLocation
                ),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    @Composable
    private fun failedContent(state: FailedState) {
        // The failure message uses the theme's error color, which sets it apart from the muted
        // text of the other states.
        Text(
            text = state.message,
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall
        )
    }

    @Composable
    private fun downloadingContent(progress: DownloadProgress) {
        // The fraction is clamped to 0..1 and falls back to 0 when total is 0 or less. For
        // example, 30 of 120 bytes gives 0.25, and 150 of 120 gives 1.
        val fraction = if (progress.total > 0) {
            (progress.downloaded.toFloat() / progress.total).coerceIn(0f, 1f)
        } else {
            0f
        }

        LinearProgressIndicator(
            progress = { fraction },
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(6.dp))

        Row(modifier = Modifier.fillMaxWidth()) {
            // Without a positive total, only the formatted downloaded size is shown, with no " /
            // total" suffix.
            val progressText = buildString {
                append(formatSize(progress.downloaded))
                if (progress.total > 0) {
                    append(" / ")
                    append(formatSize(progress.total))
                }
            }

            // A monospace font keeps the digits from changing width as the progress updates.
            Text(
                text = progressText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
            )
        }

        Spacer(modifier = Modifier.height(2.dp))

        Row(modifier = Modifier.fillMaxWidth()) {
            // A speed of zero or less shows an ellipsis; a positive speed is formatted with a "/s"
            // suffix.
            val speedText = if (progress.speed > 0) {
                "${formatSize(progress.speed)}/s"
            } else {
                "..."
            }

            Text(
                text = speedText,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
            )
        }
    }
}
