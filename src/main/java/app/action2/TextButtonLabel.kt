/*
 * Chooses the button text from two flags and returns a single Text in the caller's row, with no
 * state of its own.
 */
package app.action2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

@Composable
fun RowScope.TextButtonLabel(isStreaming: Boolean, hasInput: Boolean) {
    Text(
        text = when {
            // Streaming is checked first, so when both flags are true the label is stop.
            isStreaming -> stringResource(R.string.stop)
            hasInput -> stringResource(R.string.action_save)
            else -> stringResource(R.string.send)
        }
    )
}
