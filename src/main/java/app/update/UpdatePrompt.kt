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
import app.chat.ui.ChatCallbacks
import app.debug.MultiActionLambda
import app.tasks.UpdateJob
import app.version.VersionUtils
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The update the automatic check found (UpdateManager.pendingUpdate), offered in updateDialog:
 * Close hides it, Ignore remembers the version so the check no longer offers it, Download closes it
 * and runs the update job (ChatCallbacks kind 10: UpdateJob kind 28, the version marked seen), whose
 * progress, refusal or failure [UpdateDownloadDialog] shows.
 */
@Composable
fun UpdatePrompt() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val offered by UpdateManager.pendingUpdate.collectAsState()
    // The offer on screen; the update job clears it together with the pending update.
    val shown = remember(offered) { mutableStateOf<Any?>(offered) }
    (shown.value as UpdateInfo?)?.let { info ->
        updateDialog(
            info, VersionUtils.currentVersionName(context),
            onDismiss = { UpdateManager.pendingUpdate.value = null },
            onUseWifiClicked = { UpdateManager.markSeen(UpdateKeys.keyOf(info)) },
            // ActionTask kind 18: the offer closes, then ChatCallbacks kind 10 starts the update of info.
            onAction = {
                app.chat2.ActionTask(
                    { UpdateManager.pendingUpdate.value = null },
                    ChatCallbacks(first = scope, second = context, third = shown, kind = 10),
                    info, 18,
                ).invoke()
            },
        )
    }
    UpdateDownloadDialog(UpdateManager.download, UpdateManager.downloading)
}

/**
 * The download dialog (errorDialog) while [download] holds an UpdateState: Retry runs the update
 * job (UpdateJob kind 28) for [downloading] again, Install now / Install anyway hand the file to the installer.
 */
@Composable
fun UpdateDownloadDialog(download: MutableState<Any?>, downloading: MutableState<UpdateInfo?>) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = download.value as? UpdateState ?: return
    val install = { file: java.io.File -> installUpdate(context, scope, file, download, downloading) }
    val retry = { info: UpdateInfo -> scope.launch(block = UpdateJob(context, info, null, 28)); Unit }
    errorDialog(
        state,
        // Retry hands the last update to the download again (MultiActionLambda's update branch).
        onRetry = { downloading.value?.let { MultiActionLambda(retry, 29, it).invoke() } },
        onForceInstall = install,
        onInstallNow = install,
        onDismiss = { download.value = null },
    )
}

/** Hands [file] to the installer (BackgroundWork 0); a failure shows as FailedState in [download]. */
@Suppress("UNCHECKED_CAST")
fun installUpdate(
    context: Context, scope: CoroutineScope, file: java.io.File, download: MutableState<Any?>, downloading: MutableState<UpdateInfo?>,
) {
    val work = BackgroundWork(context, file, download, downloading, null) as suspend (CoroutineScope) -> Any?
    scope.launch { work(this) }
}
