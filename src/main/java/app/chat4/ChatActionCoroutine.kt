/*
 * Runs one of several suspending chat actions, chosen by kind, on the view model's repositories.
 * Most branches pass an update built from targetId and modelName to the assistant, conversation or
 * settings repository. The regenerate branch (kind 5) first reads the conversation, then writes an
 * update and starts a reply through ChatOps. Kinds 1 and 2 log failures and show them through the
 * status flow, while the other branches let exceptions propagate to the caller.
 */
package app.chat4

import com.jaltaRix.carter.R
import kotlin.coroutines.Continuation
import app.chat3.ChatUpdate as ChatStreamingStateObs
import app.crash.AppLog
import app.helpers.ChatHelpers
import app.llm.ProviderHeaderBuilder

/** A suspending chat view-model action; [kind] selects which one [run] performs. */
class ChatActionCoroutine(
    val kind: Int,
    val targetId: String,
    val viewModel: ChatViewModel,
    val modelName: String
) {
    /** The regenerate form (kind 5) compiled-form callers build: (view model, message id, continuation); the continuation is unused. */
    constructor(viewModel: ChatViewModel, messageId: String, continuation: Continuation<*>?) : this(5, "", viewModel, messageId)

    suspend fun run() {
        when (kind) {
            0 -> {
                viewModel.assistantRepo.upsertConversation(targetId, null, ChatStreamingStateObs(modelName, 23))
            }
            1 -> {
                // Surrounding whitespace is trimmed, so a blank id returns early and the
                // repository is never called.
                val id = targetId.trim()
                if (id.isEmpty()) return
                try {
                    viewModel.conversationRepo.upsertProvider(
                        providerId = modelName,
                        transform = ChatStreamingStateObs(id, 15)
                    )
                } catch (e: Throwable) {
                    AppLog.d("ChatVM", "addManualModel failed", e)
                    reportError(e)
                }
            }
            2 -> {
                try {
                    val provider = viewModel.conversationRepo.upsertProvider(
                        providerId = targetId,
                        transform = ChatStreamingStateObs(modelName, 17)
                    ) ?: return
                    // Only touch the settings when the changed model is the selected one.
                    val cur = (viewModel.settingsState.value.providerId to viewModel.settingsState.value.model)
                    if (cur != (targetId to modelName)) return
                    viewModel.settingsRepo.updateSettings(
                        update = ProviderHeaderBuilder(provider, 3)
                    )
                } catch (e: Throwable) {
                    AppLog.d("ChatVM", "removeModel failed", e)
                    reportError(e)
                }
            }
            3 -> {
                viewModel.settingsRepo.updateSettings(ModelSelectionUpdate(targetId, modelName, 1))
            }
            4 -> {
                // If no conversation id resolves, nothing is written.
                val convId = ChatOps.resolveConversationId(viewModel, targetId) ?: return
                viewModel.assistantRepo.updateConversation(
                    id = convId,
                    update = ModelSelectionUpdate(targetId, modelName, 2)
                )
            }
            5 -> {
                // In this branch modelName holds the message id, because the secondary constructor
                // passes it there and sets targetId to an empty string.
                val convId = ChatOps.resolveConversationId(viewModel, modelName) ?: return
                val conv = viewModel.assistantRepo.readConversations().firstOrNull { it.id == convId }
                    ?: return
                val messages = conv.messages
                val messageIndex = messages.indexOfFirst { it.id == modelName }
                if (messageIndex < 0) return
                val message = messages[messageIndex]
                // For a user message at index 2 this gives 3, so the count covers that message.
                // For an assistant message at index 2 it gives 2, covering only the messages
                // before it.
                val roleAdjust = if (message.role == "user") messageIndex + 1 else messageIndex
                // An assistant message at index 0 yields 0 and stops here.
                if (roleAdjust <= 0) return
                val removed = messages.take(roleAdjust)
                if (removed.isEmpty()) return
                // The prefix must contain a user message, or no update or reply happens.
                if (removed.none { it.role == "user" }) return
                viewModel.assistantRepo.updateConversation(
                    id = convId,
                    update = MessageUpdate(message, modelName)
                )
                // The reply is started only after the conversation update has returned.
                ChatOps.startReply(viewModel, convId)
            }
            else -> {
                // Any kind other than 0 through 5 lands here.
                ChatHelpers.applyUpdate(viewModel, targetId, ChatStreamingStateObs(modelName, 20))
            }
        }
    }

    private fun reportError(e: Throwable) {
        // A null exception message is shown as an empty string inside the generic error text.
        viewModel.statusFlow.value = viewModel.context.getString(R.string.error_generic, e.message.orEmpty())
    }
}
