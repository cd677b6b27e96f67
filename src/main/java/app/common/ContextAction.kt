package app.common

import android.content.Context
import api.ToastItem
import app.chat4.ChatViewModel
import com.jaltaRix.carter.R

/** The view model's one-argument actions that need a context for their text; [kind] picks the job. */
class ContextAction(private val viewModel: ChatViewModel, private val context: Context, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // A skill was imported (its name): the toast queue says so.
            1 -> viewModel.addPendingAttachment(ToastItem(message = context.getString(R.string.skill_imported, value as String)))
        }
    }
}
