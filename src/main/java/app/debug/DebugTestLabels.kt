package app.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Labels of the popup test panel's buttons and text field (the debug text button slots). */
object DebugTestLabels {
    val dialogLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(17)(this) }
    val confirmLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(18)(this) }
    val inputLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(19)(this) }
    val saveLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(20)(this) }
    val fieldLabel: @Composable () -> Unit = { Text(stringResource(R.string.debug_dialog_custom_label)) }
    val openLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.debug_test_open_tests)) }
}
