package util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.crash.AppLog

/** Opens links from the debug page and markdown text. */
object DebugHookInput {
    /** Opens [url] in the app that handles it; a failure (no such app, bad URL) is only logged. */
    @JvmStatic fun openUrl(context: Context, url: String) {
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure { AppLog.log("DebugHookInput", "openUrl failed: ${it.message}") }
    }
}

/** The same link opener under the name the debug page's open-URL confirm uses. */
fun workspace.WorkspaceManager.Companion.openUrl(context: Context, url: String) = DebugHookInput.openUrl(context, url)
