package app.chat3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R

/**
 * The context compression dialog: its title and field labels are ComposeContentLambda kinds 3 to
 * 5. The user sets how many recent messages to keep (4 at first) and an additional prompt;
 * confirming hands the messages before the kept ones, as (0, [messageCount] - keep, prompt), to
 * [onCompress] (ChatSuggestionHandler's compress kind, which also closes the dialog).
 */
@Composable
fun CompressDialog(messageCount: Int, onCompress: (Any?, Any?, Any?) -> Any?, onDismiss: () -> Unit) {
    val keep = remember { mutableStateOf("4") }
    val prompt = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { ComposeContentLambda(3)(currentComposer, 0) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    keep.value, { keep.value = it.filter(Char::isDigit) }, label = { ComposeContentLambda(4)(currentComposer, 0) },
                    singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                OutlinedTextField(prompt.value, { prompt.value = it }, label = { ComposeContentLambda(5)(currentComposer, 0) })
            }
        },
        confirmButton = {
            TextButton({ onCompress(0, (messageCount - (keep.value.toIntOrNull() ?: 0)).coerceAtLeast(0), prompt.value) }) {
                Text(stringResource(R.string.confirm))
            }
        },
        dismissButton = { TextButton(onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
