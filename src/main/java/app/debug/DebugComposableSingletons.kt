package app.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Labels of the reuse card's buttons and text field (the debug text button slots). */
object DebugComposableSingletons {
    val contextButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(12)(this) }
    val dialogButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(13)(this) }
    val submitButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(14)(this) }
    val inputLabel: @Composable () -> Unit = { Text(stringResource(R.string.debug_test_copy_text_hint)) }
}
