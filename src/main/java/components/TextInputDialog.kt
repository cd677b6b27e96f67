package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/**
 * The shared one-field dialog; [validator] false keeps the confirm button disabled.
 */
@Composable
fun TextInputDialog(
    title: String,
    label: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    initialValue: String = "",
    confirmText: String = stringResource(R.string.action_save),
    validator: (String) -> Boolean = { true },
) = app.ui.screens.TextInputDialog(
    title = title,
    label = label,
    onConfirm = onConfirm,
    onDismiss = onDismiss,
    initialValue = initialValue,
    confirmText = confirmText,
    validate = { if (validator(it)) null else "" },
)
