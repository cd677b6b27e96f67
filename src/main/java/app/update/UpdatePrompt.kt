package app.update

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.chat.ui.BackgroundWork
import app.settings.UpdatePreferences
import app.version.VersionUtils
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The update the automatic check found (UpdateNotifier.availableUpdate), offered in updateDialog:
 * Close hides it, Ignore remembers the version so the check no longer offers it, Download closes it
 * and starts the download, whose progress, refusal or failure [UpdateDownloadDialog] shows.
 */
@Composable
fun UpdatePrompt() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val offered by UpdateNotifier.availableUpdate.collectAsState()
    val download = remember { mutableStateOf<Any?>(null) }
    val downloading = remember { mutableStateOf<UpdateInfo?>(null) }
    offered?.let { info ->
        updateDialog(
            info, VersionUtils.currentVersionName(context),
            onDismiss = { UpdateNotifier.availableUpdate.value = null },
            onUseWifiClicked = { UpdatePreferences(context).ignore(VersionUtils.versionKey(info)) },
            // ActionTask kind 18: the offer closes, then the download of info starts.
            onAction = {
                app.chat2.ActionTask(
                    { UpdateNotifier.availableUpdate.value = null },
                    { it: UpdateInfo -> startUpdateDownload(context, scope, it, download, downloading) },
                    info, 18,
                ).invoke()
            },
        )
    }
    UpdateDownloadDialog(download, downloading)
}

/**
 * The download dialog (errorDialog) while [download] holds an UpdateState: Retry starts the
 * download of [downloading] again, Install now / Install anyway hand the file to the installer.
 */
@Composable
fun UpdateDownloadDialog(download: MutableState<Any?>, downloading: MutableState<UpdateInfo?>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = download.value as? UpdateState ?: return
    val install = { file: java.io.File -> installUpdate(context, scope, file, download, downloading) }
    errorDialog(
        state,
        onRetry = { downloading.value?.let { startUpdateDownload(context, scope, it, download, downloading) } },
        onForceInstall = install,
        onInstallNow = install,
        onDismiss = { download.value = null },
    )
}

/** Starts downloading [info] (startDownload); each state goes to [download], the finished file to the installer. */
fun startUpdateDownload(
    context: Context, scope: CoroutineScope, info: UpdateInfo, download: MutableState<Any?>, downloading: MutableState<UpdateInfo?>,
) {
    downloading.value = info
    startDownload(
        context, scope, info,
        onStateChange = { download.value = it },
        onNeedsWifiForDownload = {},
        onInstallNow = { installUpdate(context, scope, it, download, downloading) },
    )
}

/** Hands [file] to the installer (BackgroundWork 0); a failure shows as FailedState in [download]. */
@Suppress("UNCHECKED_CAST")
private fun installUpdate(
    context: Context, scope: CoroutineScope, file: java.io.File, download: MutableState<Any?>, downloading: MutableState<UpdateInfo?>,
) {
    val work = BackgroundWork(context, file, download, downloading, null) as suspend (CoroutineScope) -> Any?
    scope.launch { work(this) }
}
