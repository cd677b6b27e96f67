package app.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Labels of the reuse card's buttons and text field (the debug text button slots). */
object DebugComposableSingletons {
    val contextButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(12)(this) }
    val dialogButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(13)(this) }
    val submitButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(14)(this) }
    /** The copy field's label: DialogContent kind 3. */
    val inputLabel: @Composable () -> Unit = { DialogContent(3, 0.toByte()).invoke(currentComposer, 0) }
}
