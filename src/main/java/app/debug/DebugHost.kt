/*
 * Decides which debug surfaces the app root draws, driven by shared state: a local crashed flag
 * for the previous-crash notice, and the DebugSinks debug and panel flags for the debug page and
 * panel. The crash check runs once per entry into composition and only hands CrashLogChecker the
 * crashed state; the notice shows while that state is true. The panel's settings changes are
 * launched in this composable's coroutine scope.
 */
package app.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.assistants.AppSettings
import app.chat.ui.CrashLogCleaner
import app.chat4.ChatViewModel
import app.crash.CrashLogger
import app.navigation.Navigator
import app.ui.screens.SettingsDialog
import com.jaltaRix.carter.R
import crash.DebugSinks
import kotlinx.coroutines.launch

/**
 * What the app root shows for debugging: the previous-crash notice when the last run left a crash
 * log, the debug page when the open_debug extra set its flag, and the debug panel while the
 * open_debug_panel extra's flag is set.
 */
@Composable
fun DebugHost(navigator: Navigator, viewModel: ChatViewModel, settings: AppSettings) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val crashed = remember { mutableStateOf(false) }
    // Keyed on Unit, so the check runs once while DebugHost stays composed, not on every
    // recomposition.
    LaunchedEffect(Unit) { CrashLogChecker(1, context, crashed).invoke(this) }
    if (crashed.value) PreviousCrashNotice(crashed)

    // Keyed on the flag's value; clearing it before navigating lets a later true start this effect
    // again and reopen the page, and the run on false does nothing.
    LaunchedEffect(DebugSinks.debug.value) {
        if (DebugSinks.debug.value) {
            DebugSinks.debug.value = false
            navigator.navigate("Debug")
        }
    }
    if (DebugSinks.panel.value) {
        // The panel's language and theme options hand over a settings transform.
        val onSettingsChange: (Any?) -> Unit = { transform ->
            @Suppress("UNCHECKED_CAST")
            scope.launch { viewModel.settingsRepo.update(transform as (AppSettings) -> AppSettings) }
        }
        // The dialog's onUpdate values are passed on as (AppSettings) -> AppSettings transforms to
        // settingsRepo.update, so this cast only satisfies the parameter type.
        @Suppress("UNCHECKED_CAST")
        SettingsDialog(
            settings = settings,
            onUpdate = onSettingsChange as (AppSettings) -> Unit,
            onDismiss = { DebugSinks.panel.value = false },
            onOpenDebugPage = { navigator.navigate("Debug") },
        )
    }
}

/** The latest crash report with copy, share, mail and ignore (which deletes it). */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PreviousCrashNotice(crashed: androidx.compose.runtime.MutableState<Boolean>) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // Read once per entry into composition; a missing or unreadable file reads as empty text.
    val report = remember { runCatching { CrashLogger.crashFile(context).readText() }.getOrDefault("") }
    // Rebuilt only when the context changes, so the ignore button keeps one handler across
    // recompositions.
    val ignore = remember(context) { CrashLogCleaner(context, crashed) }
    // Dismissing only hides the notice; the crash file stays.
    AlertDialog(
        onDismissRequest = { crashed.value = false },
        title = { Text(stringResource(R.string.crash_notice_title)) },
        text = {
            Text(
                report,
                modifier = Modifier.heightIn(max = 320.dp).verticalScroll(rememberScrollState()),
                style = MaterialTheme.typography.bodySmall,
            )
        },
        confirmButton = {
            FlowRow(horizontalArrangement = Arrangement.End) {
                // Copies the text already read above, not a fresh read of the file; labels use
                // DebugTextButtonContent slots 0 to 3 in button order.
                TextButton(onClick = CopyTextAction(clipboard, report, context, 0)::invoke) { DebugTextButtonContent(0)(this) }
                TextButton(onClick = DebugActionHandler(context, 0)) { DebugTextButtonContent(1)(this) }
                TextButton(onClick = DebugActionHandler(context, 1)) { DebugTextButtonContent(2)(this) }
                TextButton(onClick = ignore) { DebugTextButtonContent(3)(this) }
            }
        },
    )
}
