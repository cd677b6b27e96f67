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
import app.chat.ui.ScreenActionLambda
import app.debug.MultiActionLambda
import app.download.DownloadSuccess
import app.settings.UpdatePreferences
import app.version.VersionUtils
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException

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
    val retry = { info: UpdateInfo -> startUpdateDownload(context, scope, info, download, downloading) }
    errorDialog(
        state,
        // Retry hands the last update to the download again (MultiActionLambda's update branch).
        onRetry = { downloading.value?.let { MultiActionLambda(retry, 29, it).invoke() } },
        onForceInstall = install,
        onInstallNow = install,
        onDismiss = { download.value = null },
    )
}

/**
 * Starts downloading [info] through ScreenActionLambda kind 0 (startDownload): each state goes to
 * [download]; the finished file is copied to Downloads (kind 4, MultiActionCoroutine case 1) and then
 * goes to the installer, or waits as ReadyToInstall (updateInstall). A failed download shows as
 * FailedState; a failed copy leaves the file ready to install, marked as not published.
 */
@Suppress("UNCHECKED_CAST")
fun startUpdateDownload(
    context: Context, scope: CoroutineScope, info: UpdateInfo, download: MutableState<Any?>, downloading: MutableState<UpdateInfo?>,
) {
    val label = UpdateFormatter.versionLabel(info)
    val apk = DownloadSuccess(updateApkFile(context))
    val install = { file: java.io.File -> installUpdate(context, scope, file, download, downloading) }
    val setState: (UpdateState) -> Unit = { download.value = it }
    val onPublished: (Any?) -> Unit = { saved ->
        scope.launch { updateInstall(label, apk, install, saved as String, setState, Result.success(saved)) }
    }
    val onPublishFailed: (Any?) -> Unit = { failure ->
        if (failure is UpdateState) {
            download.value = failure
        } else {
            scope.launch { updateInstall(label, apk, install, null, setState, Result.failure<Unit>(IOException(failure.toString()))) }
        }
    }
    val onResult = ScreenActionLambda(scope, onPublishFailed, "MiniiChat-Next-$label.apk", context, onPublished, 4)
    ScreenActionLambda(context, scope, downloading, download as MutableState<Boolean>, onResult).invoke(info)
}

/** Hands [file] to the installer (BackgroundWork 0); a failure shows as FailedState in [download]. */
@Suppress("UNCHECKED_CAST")
private fun installUpdate(
    context: Context, scope: CoroutineScope, file: java.io.File, download: MutableState<Any?>, downloading: MutableState<UpdateInfo?>,
) {
    val work = BackgroundWork(context, file, download, downloading, null) as suspend (CoroutineScope) -> Any?
    scope.launch { work(this) }
}
