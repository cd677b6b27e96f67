package app.tasks

import android.content.Context
import androidx.compose.runtime.MutableState
import app.chat.ui.ScreenActionLambda
import app.download.DownloadSuccess
import app.update.UpdateFormatter
import app.update.UpdateManager
import app.update.UpdateState
import app.update.installUpdate
import app.update.updateApkFile
import app.update.updateInstall
import com.jaltaRix.carter.data.update.UpdateInfo
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The update job in its launch-block form (context, info, continuation, kind); the continuation is
 * unused. Kind 28 (the update offer's Download, ChatCallbacks kind 10, and the dialog's Retry)
 * downloads [info] through ScreenActionLambda kind 0 (startDownload), each state going to
 * UpdateManager.download; the finished file is copied to Downloads (kind 4, MultiActionCoroutine
 * case 1) and then goes to the installer, or waits as ReadyToInstall (updateInstall). A failed
 * download shows as FailedState; a failed copy leaves the file ready to install, marked as not published.
 */
class UpdateJob(
    private val context: Context,
    private val info: UpdateInfo,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            28 -> {
                val download = UpdateManager.download
                val downloading = UpdateManager.downloading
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
        }
    }
}
