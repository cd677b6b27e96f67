/*
 * Serves as a three-argument callback that starts either reply suggestions or compression for the
 * conversation whose id is in draftFlow, with kind choosing which. Kind 0 takes an anchor message
 * id, a duplicate count and a force flag. It checks the suggest model and the cooldown, marks the
 * anchor key in uiStateFlow, then launches SuggestReplies in viewModelScope. Any other kind takes
 * a from index, a to index and an extra prompt, and launches CompressJob when compressModel is
 * set. Both branches report a blank model through retryEvents.
 */
package app.chat.ui

import androidx.lifecycle.viewModelScope
import app.chat4.AuxOcrHelper
import app.chat4.ChatViewModel
import app.chat4.CompressJob
import app.chat4.SuggestReplies
import com.jaltaRix.carter.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("UNCHECKED_CAST")
class ChatSuggestionHandler(
    private val viewModel: ChatViewModel,
    private val kind: Int
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            0 -> {
                val anchorMsgId = first as String
                val dupCount = second as Int
                val force = third as Boolean
                // These early returns leave all state untouched, so nothing starts without a draft
                // id, a matching conversation or at least one message.
                val draftId = viewModel.draftFlow.value ?: return
                val conversation = viewModel.conversationsState.value.find { it.id == draftId } ?: return
                if (conversation.messages.isEmpty()) return

                viewModel.findSelectedAssistant()
                val suggestModel = viewModel.settingsState.value.suggestModel

                if (suggestModel.isBlank()) {
                    // The "suggestion:" prefix tells the receiver which feature lacks a model, and
                    // trySend does not suspend.
                    viewModel.retryEvents.trySend(
                        "suggestion:${viewModel.context().getString(R.string.aux_model_not_configured_suggestion)}"
                    )
                    return
                }

                val key = AuxOcrHelper.makeAnchorKey(dupCount, anchorMsgId)
                // When force is true the cooldown check is skipped, so a forced request always
                // proceeds once a model is set.
                if (!force && AuxOcrHelper.isInCooldown(viewModel, suggestModel)) {
                    return
                }

                val uiState = viewModel.uiStateFlow
                // The key is added before the launch, so the anchor is already marked when this
                // call returns.
                uiState.value = uiState.value + key

                viewModel.viewModelScope.launch(
                    // A SuspendLambda is a suspend function value at run time.
                    block = SuggestReplies(conversation, viewModel, suggestModel, draftId, key, dupCount, anchorMsgId, null)
                        as suspend CoroutineScope.() -> Unit
                )
                return
            }
            else -> {
                val fromIndex = first as Int
                val toIndex = second as Int
                val additionalPrompt = third as String
                val draftId = viewModel.draftFlow.value
                if (draftId != null) {
                    val conversation = viewModel.conversationsState.value.find { it.id == draftId }
                    if (conversation != null) {
                        val compressModel = viewModel.settingsState.value.compressModel

                        if (compressModel.isBlank()) {
                            viewModel.retryEvents.trySend(
                                "compress:${viewModel.context().getString(R.string.aux_model_not_configured_compress)}"
                            )
                        } else {
                            viewModel.viewModelScope.launch(
                                block = CompressJob(
                                    conversation, toIndex, viewModel, compressModel, draftId, fromIndex,
                                    additionalPrompt, null
                                )
                            )
                        }
                    }
                }
                // This runs on every path of the branch, even when no job starts, so
                // draftReadyFlow always ends false.
                viewModel.draftReadyFlow.value = false
                return
            }
        }
    }
}
