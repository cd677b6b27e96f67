package app.update

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.res.stringResource
import app.action.UpdateSuspendLambda
import app.chat.ui.UpdateDialogLambda
import app.richtext.InlinePalette
import app.stream.FileResult
import app.stream.UpdateResult
import app.ui.screens.UpdateDialogButtons
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.update.UpdateInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import java.io.File

/**
 * The update dialog's buttons (UpdateDialogButtons): Ignore ([onSkip]) and Download ([onAction] with
 * the info); without enough free space only Close.
 */
@Composable
internal fun UpdateConfirmButton(
    exceedsAvailable: Boolean, onDismiss: () -> Unit, onSkip: () -> Unit, info: UpdateInfo, onAction: (Any?) -> Unit,
) {
    UpdateDialogButtons(!exceedsAvailable, onDismiss, onSkip, info) { onAction(it) }()
}

/** The update dialog's title: the offered version. */
@Composable
internal fun UpdateTitle(info: UpdateInfo, exceedsAvailable: Boolean, notEnoughSpace: Boolean) {
    Text(stringResource(R.string.update_available_title, UpdateFormatter.versionLabel(info)), style = MaterialTheme.typography.titleLarge)
}

/**
 * The update dialog's body: a warning when the download does not fit, then the update details
 * (UpdateDialogLambda's details: time and release notes, drawn as markdown with [colors]).
 */
@Composable
internal fun UpdateText(
    exceedsAvailable: Boolean, notEnoughSpace: Boolean, currentVersion: String, info: UpdateInfo,
    colors: InlinePalette, kind: ((Any?, Any?) -> Any?)?,
) {
    Column {
        if (exceedsAvailable || notEnoughSpace) {
            Text(stringResource(R.string.update_no_space), color = MaterialTheme.colorScheme.error)
        }
        UpdateDialogLambda(true, true, currentVersion, info, colors, kind ?: { _: Any?, _: Any? -> Unit })(currentComposer, 0)
    }
}

/** The download dialog's title for [state]. */
@Composable
internal fun UpdateStateTitle(state: UpdateState) {
    UpdateStatusContent(state, 0)()
}

/** The download dialog's body for [state]: progress, the saved file, or the failure. */
@Composable
internal fun UpdateStateText(state: UpdateState) {
    UpdateStatusContent(state, 1)()
}

/**
 * Downloads [url] to [file] with UpdateSuspendLambda's download body, reporting progress to
 * [onProgress]. A file whose SHA-256 matches [sha256] (any file when it is blank) goes to [onDone];
 * the result says which, and why a download failed.
 */
@Suppress("UNCHECKED_CAST")
suspend fun downloadApk(
    file: File, context: Context, url: String, sha256: String, onProgress: (DownloadProgress) -> Unit, onDone: (File) -> Unit,
): UpdateResult {
    val progress: (DownloadProgress?) -> Any? = { it?.let(onProgress) }
    val body = UpdateSuspendLambda(FileResult(file), context, url, sha256, progress, null, 3) as suspend (CoroutineScope) -> Any?
    val result = coroutineScope { body(this) } as UpdateResult
    if (result is UpdateResult.Success) onDone(result.file)
    return result
}
