package app.chat.ui

import app.chat4.ChatOps
import app.chat4.ChatViewModel
import app.ids.IdGenerator

/** The chat screen's view-model actions that take no argument; [kind] picks the job. */
class ViewModelAction(private val viewModel: ChatViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // New chat: a fresh id becomes the current conversation.
            0 -> viewModel.draftFlow.value = IdGenerator.newId()
            // Continue generating: the current conversation's last reply goes on.
            1 -> {
                val id = viewModel.draftFlow.value ?: return
                val last = viewModel.conversationsState.value.firstOrNull { it.id == id }?.messages?.lastOrNull() ?: return
                if (last.role == "assistant") ChatOps.startReply(viewModel, id, last.id)
            }
            2 -> viewModel.stopGeneration()
            // Dismisses the error shown above the input bar.
            else -> viewModel.errorFlow.value = null
        }
    }
}
