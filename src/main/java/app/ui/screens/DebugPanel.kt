package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.assistants.AppSettings

/**
 * The debug panel inside the settings dialog: log level, quick jump to the debug page, language
 * and theme. Draws the compiled panel (app.chat3.DebugPanel, kind 1) with the arguments in the
 * order that panel takes them.
 */
@Composable
fun DebugPanel(
    onDismiss: () -> Unit,
    onOpenDebugPage: () -> Unit,
    logLevelExpanded: MutableState<*>,
    context: Context,
    logLevel: MutableState<*>,
    quickJumpExpanded: MutableState<*>,
    uiSettingsExpanded: MutableState<*>,
    settings: AppSettings,
    onSettingsChange: (AppSettings) -> Unit,
) {
    app.chat3.DebugPanel(
        onDismiss, onOpenDebugPage, logLevelExpanded, context, logLevel, quickJumpExpanded, uiSettingsExpanded,
        settings, onSettingsChange,
    ).invoke(currentComposer, 0)
}
