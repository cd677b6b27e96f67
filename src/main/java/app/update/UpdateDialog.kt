/*
 * Shows the update prompt and the download-status dialog, formats byte counts and starts the APK
 * download. updateDialog compares the update's size with the free space to choose its title, text
 * and confirm button. errorDialog draws whichever UpdateState it is given. startDownload moves
 * that state from Downloading to either Failed or a hand-off through updateInstall, and posts
 * every change back on the caller's scope.
 */
package app.update

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.crash.AppLog
import app.stream.UpdateResult
import app.richtext.SyntaxThemes
import theme.LocalDarkTheme
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

@Composable
fun updateDialog(
    info: UpdateInfo,
    currentVersion: String?,
    onDismiss: () -> Unit,
    onUseWifiClicked: () -> Unit,
    scope: List<Any?> = emptyList(),
    kind: ((Any?, Any?) -> Any?)? = null,
    onAction: (Any?) -> Unit = {}
) {
    val context = LocalContext.current
    val s = currentVersion ?: "?"

    val colors = if (LocalDarkTheme.current) SyntaxThemes.darkTheme else SyntaxThemes.lightTheme

    // Free space is read once and kept across recompositions, while the size is recomputed only
    // when info changes.
    val available = remember { UpdateFormatter.availableSpace(context) }
    val size = remember(info) { UpdateFormatter.sizeOf(info) }
    // exceedsAvailable holds when the size is strictly above the free space, and notEnoughSpace
    // only when a positive size equals it exactly, so the two are never true together.
    val exceedsAvailable = size > available
    val notEnoughSpace = size > 0L && size == available

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { UpdateConfirmButton(exceedsAvailable, onDismiss, onUseWifiClicked, info, onAction) },
        title = { UpdateTitle(info, exceedsAvailable, notEnoughSpace) },
        text = { UpdateText(exceedsAvailable, notEnoughSpace, s, info, colors, kind) }
    )
}

@Composable
fun errorDialog(
    state: UpdateState,
    onRetry: () -> Unit,
    onForceInstall: (File) -> Unit,
    onInstallNow: (File) -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { if (state !is DownloadingState) onDismiss() },
        confirmButton = { UpdateStateContent(state, onInstallNow, onDismiss, onForceInstall, onRetry) },
        title = { UpdateStateTitle(state) },
        text = { UpdateStateText(state) }
    )
}

/**
 * For example, 512 gives "512 B", 1536 gives "1.5 KB" and 5242880 gives "5.0 MB"; the decimal
 * separator follows the default locale.
 */
fun formatSize(sizeString: Long): String {
    if (sizeString < 1024L) {
        val sb = StringBuilder()
        sb.append(sizeString)
        sb.append(" B")
        return sb.toString()
    }
    val d = sizeString / 1024.0
    return if (d < 1024.0) {
        String.format("%.1f KB", d)
    } else {
        String.format("%.1f MB", d / 1024.0)
    }
}

fun startDownload(
    context: Context,
    scope: CoroutineScope,
    info: UpdateInfo,
    onStateChange: (UpdateState) -> Unit,
    onNeedsWifiForDownload: () -> Unit,
    onInstallNow: (File) -> Unit
) {
    val versionLabel = UpdateFormatter.versionLabel(info)
    val downloadUrl = info.downloadUrl

    // Only the first 80 characters of the URL are logged.
    AppLog.info("Update", "startDownload: url=${downloadUrl.take(80)}")

    try {
        // The downloading state is published before any file work, so progress shows at once.
        onStateChange(DownloadingState(versionLabel, DownloadProgress(0L, -1L, 0L)))

        val updateDir = File(context.getCacheDir(), "Update")
        updateDir.mkdirs()
        // Every call targets this same path inside the cache's Update folder.
        val outputFile = File(updateDir, "MiniiChat-Next-update.apk")

        val sha256 = info.sha256
        // Progress comes from the IO coroutine and is posted back through scope.launch, so
        // onStateChange runs in the scope's own context.
        val onProgress: (DownloadProgress) -> Unit = { progress ->
            scope.launch { onStateChange(DownloadingState(versionLabel, progress)) }
        }
        val onDownloaded: (File) -> Unit = { apk ->
            // In the foreground the file goes to the installer; in the background it waits as ReadyToInstall.
            scope.launch { updateInstall(versionLabel, UpdateResult.Success(apk), onInstallNow, null, onStateChange, Result.failure<Unit>(UnsupportedOperationException("not published to Downloads"))) }
        }
        // The surrounding try covers only this setup; download failures reach the caller through
        // the returned UpdateResult, not the catch below.
        scope.launch(Dispatchers.IO) {
            val result = downloadApk(outputFile, context, downloadUrl, sha256, onProgress, onDownloaded)
            // A refused or failed download shows its reason (and the kept file, if any).
            if (result is UpdateResult.Failure) scope.launch { onStateChange(FailedState(versionLabel, result.message, result.file)) }
        }
    } catch (e: Throwable) {
        AppLog.error("Update", "startDownload threw", e)
        // When the exception has no message, its class name is used instead.
        val message = e.message ?: e.javaClass.simpleName
        onStateChange(FailedState(versionLabel, message, null))
    }
}
