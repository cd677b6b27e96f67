/*
 * Draws one of several small composables chosen by kind, and all of them read the same
 * MutableState. Kinds 0, 1 and 4 and the else branch show a muted hint only while the string state
 * is empty, then always draw the inner slot. Kind 2 labels a show/hide toggle from a Boolean
 * state. Kind 3 is a single-line text field that writes each edit back into the state. The caller
 * must pass a state whose value matches the type its kind casts to, or the cast fails during
 * composition.
 */
package app.chat.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.settings.ui.SettingsComposables
import com.jaltaRix.carter.R

/**
 * The unchecked cast is needed because state is MutableState<*>, and only kind 3 writes to it.
 */
@Suppress("UNCHECKED_CAST")
class SearchBarContent(
    private val kind: Int,
    private val state: MutableState<*>
) {
    @Composable
    fun Content(inner: @Composable () -> Unit = {}) {
        when (kind) {
            0 -> {
                // After the first typed character the hint disappears, while inner() is still
                // drawn.
                if ((state.value as String).isEmpty()) {
                    Text(
                        stringResource(R.string.search_chats),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp
                    )
                }
                inner()
            }
            1 -> {
                if ((state.value as String).isEmpty()) {
                    Text(
                        stringResource(R.string.search_models),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontSize = 14.sp
                    )
                }
                inner()
            }
            2 -> {
                Text(
                    if (state.value as Boolean) {
                        stringResource(R.string.common_hide)
                    } else {
                        stringResource(R.string.common_show)
                    }
                )
            }
            3 -> {
                OutlinedTextField(
                    value = state.value as String,
                    onValueChange = { (state as MutableState<String>).value = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = SettingsComposables.searchPlaceholder,
                    singleLine = true
                )
            }
            4 -> {
                if ((state.value as String).isEmpty()) {
                    Text(
                        stringResource(R.string.add_model_manually),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                inner()
            }
            else -> {
                if ((state.value as String).isEmpty()) {
                    Text(
                        "ls -la; pwd",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                inner()
            }
        }
    }
}
