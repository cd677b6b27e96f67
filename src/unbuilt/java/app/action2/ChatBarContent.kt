/*
 * Wraps onAction2 and the shared chatBarState in callback objects that are remembered across
 * recompositions, so redrawing reuses the same click handlers. Any mode other than 0 or 1,
 * including a negative one, takes the two-button branch.
 */
package app.action2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import app.callbacks.ActionCallback

/**
 * Text buttons: a single action button for modes 0 and 1, otherwise a row with an action
 * button and a button that only updates [chatBarState].
 */
@Composable
fun ChatBarContent(
    onAction2: () -> Unit,
    chatBarState: MutableState<Boolean>,
    mode: Int,
) {
    when (mode) {
        0 -> {
            // Only onAction2 is a key, so passing a different chatBarState holder keeps the old
            // callback until onAction2 changes.
            val onClick = remember(onAction2) { ActionCallback(onAction2, chatBarState, 8) }
            TextButton(onClick = onClick, content = ChatInputComponents.primaryConfirmLabel)
        }
        1 -> {
            val onClick = remember(onAction2) { ActionCallback(onAction2, chatBarState, 7) }
            TextButton(onClick = onClick, content = ChatInputComponents.secondaryConfirmLabel)
        }
        else -> Row {
            val onConfirm = remember(onAction2) { ActionCallback(onAction2, chatBarState, 9) }
            TextButton(onClick = onConfirm, content = ChatInputComponents.confirmLabel)
            // This remember has no key, so the callback keeps the first chatBarState it received
            // for as long as this branch stays composed.
            val onDismiss = remember { StateCallback(6, chatBarState) }
            TextButton(onClick = onDismiss, content = ChatInputComponents.dismissLabel)
        }
    }
}
