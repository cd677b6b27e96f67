package app.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Labels of the popup test panel's buttons and text field (the debug text button slots). */
object DebugTestLabels {
    val dialogLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(17)(this) }
    val confirmLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(18)(this) }
    val inputLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(19)(this) }
    val saveLabel: @Composable RowScope.() -> Unit = { DebugTextButtonContent(20)(this) }
    /** The text field's label: DialogContent kind 4. */
    val fieldLabel: @Composable () -> Unit = { DialogContent(4, 0.toByte()).invoke(currentComposer, 0) }
    val openLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.debug_test_open_tests)) }
}
