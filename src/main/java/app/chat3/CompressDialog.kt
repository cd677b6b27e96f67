package app.chat3

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import app.compress.CompressRequest
import app.debug.SettingsLambda2
import com.jaltaRix.carter.R

/**
 * The context compression dialog: its title is ComposeContentLambda kind 3; its body is the first
 * commit's compression target content (SettingsLambda2 kind 5: target token chips, the recent
 * messages to keep (4 at first) and an additional prompt) and its confirm button SettingsLambda2
 * kind 4, which hands (target, keep, prompt) to [CompressRequest]: all but the kept messages go to
 * [onCompress] (ChatSuggestionHandler's compress kind, which also closes the dialog).
 */
@Composable
fun CompressDialog(messageCount: Int, onCompress: (Any?, Any?, Any?) -> Any?, onDismiss: () -> Unit) {
    val target = remember { mutableIntStateOf(CompressRequest.presets[1]) }
    val keep = remember { mutableIntStateOf(4) }
    val prompt = remember { mutableStateOf<Any?>("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { ComposeContentLambda(3)(currentComposer, 0) },
        text = { SettingsLambda2(CompressRequest.presets, target, keep, prompt, 5)(currentComposer, 0) },
        confirmButton = {
            SettingsLambda2(CompressRequest(messageCount, onCompress), target, keep, prompt, 4)(currentComposer, 0)
        },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
