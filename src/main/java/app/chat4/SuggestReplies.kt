/*
 * Runs as a resumable coroutine body with a label-driven state machine. At label 0 it builds a
 * prompt from the content of the last eight messages and requests an auxiliary completion. It then
 * resumes at label 1 with the response, cleans the response into suggestion lines, and stores
 * those lines through upsertConversation. It resumes at label 2 once the save completes. Every
 * finishing path, including thrown errors, removes pendingKey from uiStateFlow so the pending
 * marker never stays behind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat4

import app.assistants.upsertConversation
import app.chat.ui.ChatCallbacks
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Generates up to 4 short reply suggestions for the conversation and stores them.
 */
internal class SuggestReplies(
    private val conversation: Conversation,
    private val viewModel: ChatViewModel,
    private val chatKey: String,
    private val modelId: String,
    private val pendingKey: String,
    private val page: Int,
    private val language: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * Builds a fresh instance with the same captured values and the new completion, so each launch
     * starts from label 0.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SuggestReplies(
            conversation,
            viewModel,
            chatKey,
            modelId,
            pendingKey,
            page,
            language,
            completion as Continuation<Any?>,
        )
    }

    /**
     * This starts a run by creating a new instance and driving it with a successful Unit result.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as SuggestReplies).invokeSuspend(Result.success(Unit))

    /**
     * The label picks where execution resumes. Labels 0 and 1 both yield the completion response,
     * and label 2 only finishes the save.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val label = this.label
        try {
            val response =
                if (label == 0) {
                    result.getOrThrow()
                    val contextText =
                        conversation.messages.takeLast(8)
                            .joinToString("\n\n") { it.content }
                    // The page number changes the prompt text, so repeated requests for more
                    // suggestions can produce different output.
                    val prompt = "I will give you some chat content. Act as the User and give exactly 4 appropriate reply suggestions, separated by newlines.\nKeep each suggestion very short (about 10 characters in Chinese, or under 6 words in English).\nImitate the user's style. Do not add formatting or list markers.\nReply in the SAME language as the chat content above (if the chat is in English, reply in English; never switch language).\nSeed for variety: page $page\n\n$contextText"
                    this.label = 1
                    val orThrow = AuxOcrHelper.runAuxCompletion(viewModel, chatKey, prompt, modelId, this)
                    // On suspension the label is already 1, so the response arrives through the
                    // label 1 branch.
                    if (orThrow == suspended) return suspended
                    orThrow
                } else if (label == 1) {
                    result.getOrThrow()
                } else if (label == 2) {
                    result.getOrThrow()
                    viewModel.uiStateFlow.value = viewModel.uiStateFlow.value - pendingKey
                    return kotlin.Unit
                } else {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            // A null or blank response counts as a failure. It records a failure for chatKey,
            // sends a retry event prefixed with "suggestion:", and clears the pending marker.
            val text = response as String?
            if (text.isNullOrBlank()) {
                AuxOcrHelper.recordFailure(viewModel, chatKey)
                viewModel.retryEvents.trySend("suggestion:" + viewModel.appContext.getString(R.string.aux_suggestion_failed))
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value - pendingKey
                return kotlin.Unit
            }
            // A usable response clears the cooldown even when no lines survive the cleaning below.
            AuxOcrHelper.clearCooldown(viewModel, chatKey)
            // Strips a leading list marker from each line, then drops blanks and duplicates
            // and keeps at most 4. For example, "2. Sure" and "- Sure" both become "Sure", which
            // is kept once.
            val cleaned =
                text.split("\n")
                    .map { it.trim().replace(Regex("^(?:-\\s*|[1-4]\\.(?!\\d)\\s*)"), "").trim() }
                    .filter { it.isNotBlank() }
                    .distinct()
                    .take(4)
            // The list is empty when every line was blank or a bare marker. Only 1 to 4 followed
            // by a dot are stripped, so "5. Hi" keeps its "5." and the lookahead leaves "1.5"
            // whole.
            if (cleaned.isEmpty()) {
                viewModel.uiStateFlow.value = viewModel.uiStateFlow.value - pendingKey
                return kotlin.Unit
            }
            // The label is set before the save call, so a suspended save resumes in the label 2
            // branch.
            this.label = 2
            val callbacks = ChatCallbacks(pendingKey, cleaned, language, 15)
            val saveResult =
                viewModel.assistantRepo.upsertConversation(modelId, null, callbacks, this)
            if (saveResult == suspended) return suspended
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value - pendingKey
            return kotlin.Unit
        } catch (throwable: Throwable) {
            viewModel.uiStateFlow.value = viewModel.uiStateFlow.value - pendingKey
            throw throwable
        }
    }

    private val suspended = COROUTINE_SUSPENDED
    private var label = 0
}
