package app.update

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.debug.SwitchingComposeLambda
import app.settings.UpdatePreferences
import app.settings.ui.SettingsScreensKt
import com.jaltaRix.carter.R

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
    val autoCheck = remember { mutableStateOf(prefs.load().first) }
    Column(Modifier.padding(horizontal = 16.dp)) {
        SettingsScreensKt.switchPreference(
            stringResource(R.string.update_auto_check_label), stringResource(R.string.update_auto_check_sub), autoCheck.value,
            { autoCheck.value = it; prefs.setAutoCheck(it) }, currentComposer, 0,
        )
    }
    SwitchingComposeLambda(scope, 22, context).invoke(currentComposer, 0)
}
