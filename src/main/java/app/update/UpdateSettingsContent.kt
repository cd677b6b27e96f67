package app.update

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.debug.ComposeLambdaWrapper
import app.debug.SwitchingComposeLambda
import app.settings.UpdatePreferences

/**
 * The UpdateSettings screen's body: the automatic check switch (UpdatePreferences), and the manual
 * check row, SwitchingComposeLambda kind 22: its UpdateCheckClickHandler offers a newer version
 * through UpdateNotifier (the root's UpdatePrompt, with the download), otherwise a toast says the
 * app is up to date or why the check failed.
 */
@Composable
fun UpdateSettingsContent() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = remember(context) { UpdatePreferences(context) }
    val autoCheck = remember { mutableStateOf<Any?>(prefs.load().first) }
    // The automatic check row: ComposeLambdaWrapper kind 18 (scope, store, switch state).
    ComposeLambdaWrapper(scope, prefs, autoCheck, 18).invoke(currentComposer, 0)
    SwitchingComposeLambda(scope, 22, context).invoke(currentComposer, 0)
}
