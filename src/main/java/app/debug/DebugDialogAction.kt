package app.debug

import android.content.Context
import app.chat4.ChatViewModel
import k7.j
import k7.k

/**
 * The debug dialog's sample actions, picked by [kind]: 0 sends a sample toast, 1 reports a sample
 * error, 2 sends a sample suggestion, and any other value clears the host's pending error and opens
 * this app's "All files access" settings page.
 */
class DebugDialogAction(
    val host: ChatViewModel?,
    val context: Context,
    val kind: Int,
) : () -> Unit {

    /**
     * Kinds 0 to 2 do nothing when host is null. Only the last branch requires a host.
     */
    override fun invoke() {
        when (kind) {
            // Toast demo: the sample text goes to the host's stop-event channel.
            0 -> host?.stopEvents?.trySend(context.getString(
                    com.jaltaRix.carter.R.string.debug_dialog_sample_toast))
            // Error dialog demo: the sample error goes to the host's status flow.
            1 -> host?.statusFlow?.k(null, context.getString(
                            com.jaltaRix.carter.R.string.debug_dialog_sample_error))
            // Retry demo: the sample text, prefixed with "suggestion:", goes to the host's retry channel.
            2 -> host?.retryEvents?.trySend(
                    "suggestion:${context.getString(
                            com.jaltaRix.carter.R.string.debug_dialog_sample_aux)}")
            // Permission dialog demo: clear the host's pending error and open this app's
            // "All files access" page; FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
            else -> {
                // Unlike the other kinds, a null host throws here, so the settings page is never
                // started without one.
                host!!.pendingErrorFlow.j(null)
                // The "package:" URI names this app, so the per-app settings page opens instead of
                // a general list.
                context.startActivity(
                        android.content.Intent(
                                        android.provider.Settings
                                                .ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                                        android.net.Uri.parse("package:${context.packageName}"),
                                ).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
            }
        }
    }
}
