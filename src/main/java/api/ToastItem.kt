package api

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ids.IdGenerator
import com.jaltaRix.carter.R

/**
 * Toast queue entry; [id] is generated for each new item.
 */
data class ToastItem(
    val id: String = IdGenerator.newId(),
    val message: String,
    val action: ItemKind = ItemKind.None,
    val withDismiss: Boolean = false,
    val tone: Severity = Severity.Normal,
) {
    /**
     * The form compiled callers use: [mask] bit 4 (or a null [tone]) takes the default tone; the id
     * is always generated.
     */
    constructor(message: String, action: ItemKind, tone: Severity?, mask: Int) :
        this(message = message, action = action, tone = if (tone == null || mask and 16 != 0) Severity.Normal else tone)

    /** Label of the action button: "Manage" for a [ManageAction], none otherwise. */
    val actionLabel: String?
        @Composable get() = if (action is ManageAction) stringResource(R.string.manage) else null

    /** Whether the toast shows a close button. */
    val dismissible: Boolean get() = withDismiss

    /** How long the toast stays up when it is the oldest one shown. */
    val durationMs: Long get() = 4000L
}
