package app.skill

import android.content.Context
import app.assistants.AppSettings
import app.assistants.ProviderRepository
import app.assistants.SettingsRepository
import com.jaltaRix.carter.api.ApiClient
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.assistants.ConversationStore
import app.chat4.ChatViewModel
import app.chat4.runAuxCompletion
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import kotlinx.coroutines.channels.Channel

/**
 * The chat view model under the names app.chat.ChatActionCoroutine reads: its conversation store
 * as [conversationRepo], its "title:detail" toast channel (retryEvents) as [auxSignal].
 */
class ChatScope(val viewModel: ChatViewModel) {
    val conversationRepo: ConversationStore get() = viewModel.assistantRepo

    val auxSignal: Channel<String> get() = viewModel.retryEvents

    fun appContext(): Context = viewModel.appContext()

    /** The provider store (providers, updateProvider). */
    val settingsRepo: ProviderRepository get() = viewModel.conversationRepo

    /** The settings store (update). */
    val settingsStore: SettingsRepository get() = viewModel.settingsRepo

    val apiClient: ApiClient get() = viewModel.apiClient

    /** The current settings; model and providerId are the selected ones. */
    val selection: StateFlow<AppSettings> get() = viewModel.settingsState

    val modelsSignal: MutableStateFlow<String?> get() = viewModel.modelsSignal

    val errorFlow: MutableStateFlow<String?> get() = viewModel.errorFlow

    val modelsFetchLock: MutableStateFlow<String?> get() = viewModel.modelsFetchLock
}

/** The reply of the aux model [model] ("providerId::modelId") to [prompt], or null: ChatViewModel.runAuxCompletion. */
suspend fun requestAuxText(chat: ChatScope, model: String, prompt: String, conversationId: String): String? =
    chat.viewModel.runAuxCompletion(model, prompt, conversationId)

/** Applies [transform] (a List<Message> transform) to the messages of conversation [id]. */
@Suppress("UNCHECKED_CAST")
suspend fun ConversationStore.updateById(id: String, transform: (List<Message>) -> Any?) {
    updateConversation(id) { it.copy(messages = transform(it.messages) as List<Message>) }
}

/** [ConversationStore.upsertConversation] under the name the chat actions call it by. */
suspend fun ConversationStore.updateConversation(id: String, create: (() -> Conversation?)?, update: (Conversation) -> Any?): Conversation? =
    upsertConversation(id, create, update)
