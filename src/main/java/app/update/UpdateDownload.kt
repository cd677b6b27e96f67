package app.update

import android.content.Context
import app.crash.AppLog
import app.download.DownloadResult
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/** Where the update download is written (the cache's Update folder), as startDownload names it. */
fun updateApkFile(context: Context): File =
    File(File(context.getCacheDir(), "Update").apply { mkdirs() }, "MiniiChat-Next-update.apk")

/**
 * The update download as ScreenActionLambda kind 0 starts it: each DownloadingState goes to
 * [onDownloading], the download's end (the checked file, or why it failed) to [onResult] on
 * [scope]; a start that throws is logged and [onFailed] runs.
 */
fun startDownload(
    context: Context,
    scope: CoroutineScope,
    info: UpdateInfo,
    onDownloading: (UpdateState) -> Unit,
    onFailed: () -> Any?,
    onResult: (DownloadResult) -> Unit,
) {
    val versionLabel = UpdateFormatter.versionLabel(info)
    AppLog.info("Update", "startDownload: url=${info.downloadUrl.take(80)}")
    try {
        onDownloading(DownloadingState(versionLabel, DownloadProgress(0L, -1L, 0L)))
        val outputFile = updateApkFile(context)
        val onProgress: (DownloadProgress) -> Unit = { progress ->
            scope.launch { onDownloading(DownloadingState(versionLabel, progress)) }
        }
        scope.launch(Dispatchers.IO) {
            val result = downloadApk(outputFile, context, info.downloadUrl, info.sha256, onProgress) {}
            scope.launch { onResult(result) }
        }
    } catch (e: Throwable) {
        AppLog.error("Update", "startDownload threw", e)
        onFailed()
    }
}
