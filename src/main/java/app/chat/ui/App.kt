package app.chat.ui

import androidx.lifecycle.viewModelScope
import app.chat4.ChatActionCoroutine
import app.chat4.ChatViewModel
import app.richtext.SuspendTaskCoroutine
import app.ui.screens.AvatarLoader
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The chat screen's view-model actions with two arguments; [kind] picks the job. */
class App(private val viewModel: ChatViewModel, private val kind: Int, @Suppress("UNUSED_PARAMETER") marker: Byte) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            // Renames the conversation (id, title); kind 8 is the drawer's rename.
            5, 8 -> viewModel.renameConversation(first as String, second as String)
            // Edit and resend (message id, text): the message takes the text; an edited user
            // message is sent again and the replies after it are replaced.
            6 -> viewModel.viewModelScope.launch {
                val conversationId = viewModel.draftFlow.value ?: return@launch
                val messageId = first as String
                val message = viewModel.conversationsState.value.firstOrNull { it.id == conversationId }
                    ?.messages?.firstOrNull { it.id == messageId } ?: return@launch
                viewModel.assistantRepo.updateConversation(conversationId) { c ->
                    c.copy(messages = c.messages.map { if (it.id == messageId) it.copy(content = second as String) else it })
                }
                if (message.role == "user") ChatActionCoroutine(5, "", viewModel, messageId).run()
            }
            // Enables or disables a skill (skill id, enabled).
            3 -> viewModel.viewModelScope.launch { SuspendTaskCoroutine(viewModel, first as String, second as Boolean, 3).invoke(this) }
            // An imported skill bundle (skill name, files by path below its folder): the files are
            // written into the skill's folder (BackgroundWork 3), then SkillRepository's refresh
            // (AvatarLoader.refreshSkills) lists the folders again so the new skill shows. A refused
            // bundle leaves the list as it was.
            4 -> viewModel.viewModelScope.launch {
                @Suppress("UNCHECKED_CAST")
                val write = BackgroundWork(viewModel.skillsRepo, first, second, null, 3) as suspend (CoroutineScope) -> Any?
                if (withContext(Dispatchers.IO) { write(this) } == true) {
                    AvatarLoader(null, 0, mutableStateOf(null)).refreshSkills(viewModel.skillsRepo)
                }
            }
            // Sets the assistant of a conversation (conversation id, assistant id).
            // The provider list's model actions (provider id, model): add, remove, select.
            0 -> viewModel.viewModelScope.launch { ChatActionCoroutine(1, second as String, viewModel, first as String).run() }
            1 -> viewModel.viewModelScope.launch { ChatActionCoroutine(2, first as String, viewModel, second as String).run() }
            2 -> viewModel.viewModelScope.launch { ChatActionCoroutine(3, first as String, viewModel, second as String).run() }
            else -> viewModel.viewModelScope.launch { ChatActionCoroutine(0, first as String, viewModel, second as String).run() }
        }
    }
}
