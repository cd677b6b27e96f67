package app.chat.actions

import app.chat3.ChatUpdate
import app.chat4.ChatViewModel

/** View-model actions the compiled-form callbacks (ChatActionHandler2 kinds 5, 8 and 14) call. */
object ChatViewModelActions {
    /**
     * Makes [id] the selected assistant (the settings' selectedAssistantId); the drawer's and the
     * chat screen's assistant lists and the Assistants screen call it when an assistant is picked.
     */
    @JvmStatic
    fun removeConversation(viewModel: ChatViewModel, id: String) {
        viewModel.updateMessages(ChatUpdate(id, 16))
    }
}
