package app.rootfs

import android.content.Context
import app.chat4.ChatViewModel
import app.ids.IdGenerator
import app.navigation.Navigator
import com.jaltaRix.carter.data.model.Conversation

/** The program's [WorkspaceRuntime]: a new chat bound to the workspace becomes the open chat, and the chat screen shows it. */
class ChatWorkspaceRuntime(private val viewModel: ChatViewModel, private val navigator: Navigator) : WorkspaceRuntime {
    override suspend fun openWorkspaceChat(context: Context, workspaceId: String) {
        val id = IdGenerator.newId()
        viewModel.assistantRepo.upsertConversation(id, { Conversation(id, workspaceId = workspaceId) }, { it })
        viewModel.draftFlow.value = id
        navigator.popBackTo("Chat")
    }
}
