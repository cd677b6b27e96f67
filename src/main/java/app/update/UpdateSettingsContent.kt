package app.update

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat.ui.UpdateDialogLambda
import app.debug.ComposeLambdaWrapper
import app.richtext.SyntaxThemes
import app.settings.UpdatePreferences
import app.ui.screens.UpdateDialogButtons
import app.version.VersionUtils
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.update.UPDATE_CONFIG_URL
import com.jaltaRix.carter.data.update.UpdateChecker
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.launch
import theme.LocalDarkTheme
import updater.UpdateError
import updater.UpdateResult

/**
 * The UpdateSettings screen's body: the automatic check switch (UpdatePreferences), and the manual
 * check: the update details (UpdateDialogLambda 2: the current version when there is nothing newer,
 * else the update's time and notes) with Ignore and Download (UpdateDialogButtons), or why the check
 * failed. The download shows in [UpdateDownloadDialog].
 */
@Composable
fun UpdateSettingsContent() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val prefs = remember(context) { UpdatePreferences(context) }
    val autoCheck = remember { mutableStateOf<Any?>(prefs.load().first) }
    val checking = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<UpdateResult?>(null) }
    val download = remember { mutableStateOf<Any?>(null) }
    val downloading = remember { mutableStateOf<UpdateInfo?>(null) }
    // The automatic check row: ComposeLambdaWrapper kind 18 (scope, store, switch state).
    ComposeLambdaWrapper(scope, prefs, autoCheck, 18).invoke(currentComposer, 0)
    ListItem(
        headlineContent = { Text(stringResource(R.string.update_check)) },
        supportingContent = { Text(stringResource(R.string.update_check_sub)) },
        modifier = Modifier.clickable(enabled = !checking.value) {
            checking.value = true
            scope.launch {
                result.value = UpdateChecker.fetchUpdate(context, UPDATE_CONFIG_URL)
                checking.value = false
            }
        },
    )
    Column(Modifier.padding(16.dp)) {
        when (val checked = result.value) {
            is UpdateAvailable -> {
                val info = checked.info
                val newer = VersionUtils.effectiveVersionCode(info) > VersionUtils.currentVersionCode(context)
                val palette = if (LocalDarkTheme.current) SyntaxThemes.darkTheme else SyntaxThemes.lightTheme
                val onFullscreen = { _: Any?, _: Any? -> Unit }
                UpdateDialogLambda(newer, false, VersionUtils.currentVersionName(context), info, palette, onFullscreen)(currentComposer, 0)
                UpdateDialogButtons(
                    newer, { result.value = null }, { prefs.ignore(VersionUtils.versionKey(info)) }, info,
                    { startUpdateDownload(context, scope, it, download, downloading) },
                )()
            }
            is UpdateError -> Text(stringResource(R.string.update_check_failed, checked.message), color = MaterialTheme.colorScheme.error)
            else -> Unit
        }
    }
    UpdateDownloadDialog(download, downloading)
}
