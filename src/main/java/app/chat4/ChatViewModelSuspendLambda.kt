/*
 * Runs one of several suspending conversation, assistant or provider actions on a ChatViewModel,
 * picked by an integer index fixed at construction. Each action works through the view model's
 * repositories and then updates shared view-model state. draftFlow holds a conversation id, and
 * statusFlow receives error text. The constructor id is read as a conversation, assistant or
 * provider id depending on the branch.
 */
package app.chat4

import androidx.datastore.preferences.core.edit
import app.assistants.RemoveProviderBlock
import app.chat3.ChatUpdate
import app.crash.AppLog
import app.llm.ProviderHeaderBuilder
import com.jaltaRix.carter.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import com.jaltaRix.carter.data.model.Message

class ChatViewModelSuspendLambda(
    private val viewModel: ChatViewModel,
    private val conversationId: String,
    private val stateIndex: Int
) {
    /** The form its compiled-form callers build: (view model, id, continuation, index); the continuation is unused. */
    constructor(viewModel: ChatViewModel, conversationId: String, continuation: Continuation<*>?, stateIndex: Int) :
        this(viewModel, conversationId, stateIndex)

    /**
     * Runs one of the view model's conversation, assistant or provider
     * actions for [conversationId], chosen by [stateIndex].
     */
    suspend fun run() {
        // Indexes 0 to 5 each select one branch; any other value does nothing.
        when (stateIndex) {
            0 -> {
                viewModel.assistantRepo.deleteConversation(conversationId)
                // The draft is cleared only when it points at the deleted conversation, so a
                // different selection stays in place.
                if (viewModel.draftFlow.value == conversationId) {
                    viewModel.draftFlow.value = null
                }
            }

            1 -> {
                viewModel.modelRepo.updateAssistants(
                    ChatUpdate(conversationId, 21)
                )
                val settings = viewModel.settingsState.value
                if (settings.selectedAssistantId == conversationId) {
                    val assistants =
                        viewModel.modelRepo.assistantsCollector.first()
                    // Falls back to the first assistant the collector emits. An empty list gives
                    // the literal "default" id.
                    val fallbackId =
                        assistants.firstOrNull()?.id
                            ?: "default"
                    viewModel.settingsRepo.updateSettings(
                        ChatUpdate(fallbackId, 16)
                    )
                }
                // The draft is cleared whether or not the selected assistant changed.
                viewModel.draftFlow.value = null
            }

            2 -> {
                // Only this branch catches failures. An exception from the store edit or the
                // settings update is logged and shown through statusFlow instead of reaching the
                // caller.
                try {
                    val providerRepo = viewModel.conversationRepo
                    providerRepo.store.edit(
                        RemoveProviderBlock(providerRepo, conversationId)
                    )
                    val settings = viewModel.settingsState.value
                    if (settings.selectedProviderId == conversationId) {
                        val providers =
                            viewModel.conversationRepo.providersFlow.first()
                        // nextProvider is null when the flow emits no providers, and that null is
                        // still passed to the settings update.
                        val nextProvider =
                            providers.firstOrNull()
                        viewModel.settingsRepo.updateSettings(
                            ProviderHeaderBuilder(nextProvider, 2)
                        )
                    }
                } catch (e: Throwable) {
                    AppLog.e("ChatVM", "deleteProvider failed", e)
                    // A null exception message becomes an empty string in the formatted status
                    // text.
                    viewModel.statusFlow.value =
                        viewModel.context().getString(
                            R.string.error_generic,
                            e.message ?: ""
                        )
                }
            }

            3 -> {
                viewModel.settingsRepo.updateSettings(
                    ChatUpdate(conversationId, 18)
                )
                val providerHistory =
                    viewModel.assistantRepo
                        .getConversationsByProvider(conversationId)
                // The conversation with the greatest updatedAt becomes the draft; for example,
                // values 5 and 9 select the one with 9. If the list is empty, the draft is set to
                // null.
                val latest =
                    providerHistory.maxByOrNull { it.updatedAt }
                viewModel.draftFlow.value = latest?.id
            }

            4 -> {
                val conversations =
                    viewModel.assistantRepo.readConversations()
                val conv =
                    conversations.firstOrNull { it.id == conversationId }
                        ?: return
                // Returns early unless the conversation exists and ends in a non-empty assistant
                // message. Only then is that one message dropped.
                val lastMsg = conv.messages.lastOrNull() ?: return
                if (lastMsg.role != "assistant" ||
                    lastMsg.content.length == 0
                ) {
                    return
                }
                viewModel.assistantRepo.updateConversation(
                    conversationId
                ) { it.copy(messages = it.messages.dropLast(1)) }
                // Stream state is reset only after a message was actually removed.
                ChatStreamUtils.resetStreamState(
                    viewModel,
                    conversationId
                )
            }

            5 -> {
                // The id that findProviderId returns is the one passed to updateConversation. The
                // constructor id goes into the ChatUpdate that rewrites the message list. If no id
                // is found, nothing changes.
                val providerId =
                    ChatStreamUtils.findProviderId(
                        viewModel,
                        conversationId
                    ) ?: return
                viewModel.assistantRepo.updateConversation(
                    providerId
                ) { @Suppress("UNCHECKED_CAST") it.copy(messages = ChatUpdate(conversationId, 19)(it.messages) as List<Message>) }
            }

            // Index 6 ran ChatHelpers.runConversationOp with a transform that is not in the tree.
            else -> Unit
        }
    }
}
