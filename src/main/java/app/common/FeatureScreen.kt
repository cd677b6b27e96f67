/*
 * Builds the debug page for the Debug route: FeatureScreen.show turns the navigation callbacks
 * into Unit lambdas and hands them to DebugPage. DebugPage remembers two states, the chosen log
 * level and crashScope, and every row acts through a small action class rather than inline code.
 * ScreenLambda opens the two navigation rows, LogLevelOptionAction handles the level chips,
 * DebugActionHandler runs the log buttons, and ResetStateAction drives crashScope. The crash
 * confirmation exists only while crashScope is non-null, and its confirm hands that scope to
 * MultiActionLambda.
 */
package app.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat4.ChatViewModel
import app.crash.AppLog
import app.crash.LogLevel
import app.debug.DebugActionHandler
import app.debug.DebugTextButtonContent
import app.debug.LogLevelOptionAction
import app.debug.MultiActionLambda
import app.debug.ResetStateAction
import app.debug.ScreenLambda
import app.ui.screens.PaddedCard
import app.ui.screens.ToggleLabel
import com.jaltaRix.carter.R
import p0.runComposable

/**
 * The Debug route, the debug page: the rows to the dialog test and the theme studio, the log level,
 * the debug log's export, mail and clear actions, and the crash test (main or background thread,
 * after a confirmation).
 */
object FeatureScreen {
    /**
     * Composes with the changed flags fixed at 0 and never reads viewModel or changed, so
     * DebugPage's only inputs are the three callbacks.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun show(
        onBack: () -> Any?, viewModel: ChatViewModel, onDialogTest: () -> Any?, onThemeColors: () -> Any?,
        composer: Composer, changed: Int,
    ) = composer.runComposable(0) { DebugPage({ onBack() }, { onDialogTest() }, { onThemeColors() }) }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DebugPage(onBack: () -> Unit, onDialogTest: () -> Unit, onThemeColors: () -> Unit) {
    val context = LocalContext.current
    // Seeded from AppLog.level once, since remember has no key; the chips compare against this
    // state, so a level changed elsewhere shows only after the page is composed anew.
    val level = remember { mutableStateOf<LogLevel?>(AppLog.level) }
    // "main" or "bg" while the crash confirmation is shown.
    val crashScope = remember { mutableStateOf<String?>(null) }
    Column(Modifier.fillMaxSize()) {
        app.ui.components.ScreenTopBar(title = stringResource(R.string.shell_debug), onBack = onBack)
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            PaddedCard {
                Column {
                    // The same ScreenLambda class serves both rows; kinds 1 and 2 choose the row,
                    // and the callback passed in decides the destination.
                    ScreenLambda(onDialogTest, 1)()
                    ScreenLambda(onThemeColors, 2)()
                }
            }
            Text(stringResource(R.string.debug_ball_log_level), style = MaterialTheme.typography.titleMedium)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // One chip per LogLevel entry, in declaration order; the chip equal to level.value
                // is shown as selected, and a null level selects none.
                LogLevel.entries.forEach { entry ->
                    ToggleLabel(entry.name, level.value == entry, LogLevelOptionAction(context, entry, level, 0)::invoke)
                }
            }
            Text(stringResource(R.string.debug_log_section), style = MaterialTheme.typography.titleMedium)
            FlowRow {
                // The handler kind and the label kind differ on each button (2 with 5, 3 with 6, 4
                // with 4), so changing one button's action or label means changing both numbers.
                TextButton(onClick = DebugActionHandler(context, 2)) { DebugTextButtonContent(5)(this) }
                TextButton(onClick = DebugActionHandler(context, 3)) { DebugTextButtonContent(6)(this) }
                TextButton(onClick = DebugActionHandler(context, 4)) { DebugTextButtonContent(4)(this) }
            }
            Text(stringResource(R.string.debug_crash_section), style = MaterialTheme.typography.titleMedium)
            FlowRow {
                // The two crash buttons differ only in the ResetStateAction kind they pass, 0 or
                // 1; both act on crashScope.
                TextButton(onClick = { ResetStateAction(0, crashScope).invoke() }) { DebugTextButtonContent(7)(this) }
                TextButton(onClick = { ResetStateAction(1, crashScope).invoke() }) { DebugTextButtonContent(8)(this) }
            }
        }
    }
    // Reading crashScope once gives a non-null local, and the confirm lambda captures the scope
    // that opened this dialog.
    val scope = crashScope.value
    if (scope != null) {
        // Dismissing the dialog and pressing cancel both run ResetStateAction kind 2, so they end
        // the same way.
        AlertDialog(
            onDismissRequest = { ResetStateAction(2, crashScope).invoke() },
            // The crash confirm's title and message are DialogContent kinds 1 and 2.
            title = { app.debug.DialogContent(1, 0.toByte()).invoke(androidx.compose.runtime.currentComposer, 0) },
            text = { app.debug.DialogContent(2, 0.toByte()).invoke(androidx.compose.runtime.currentComposer, 0) },
            confirmButton = {
                TextButton(onClick = { MultiActionLambda(scope, 0, crashScope).invoke() }) { DebugTextButtonContent(9)(this) }
            },
            dismissButton = {
                TextButton(onClick = { ResetStateAction(2, crashScope).invoke() }) { DebugTextButtonContent(10)(this) }
            },
        )
    }
}
