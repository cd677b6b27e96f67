/*
 * Produces model options for an assistant as a coroutine body that takes one of two paths chosen
 * by kind. A non-zero kind lists models through ChatOps.listModels, unless the configured model
 * exists and is disabled. Zero fetches models through ChatOps.fetchProviderModels. Each path uses
 * label 0 to start its call and label 1 to return the resumed result.
 */
package app.chat4

import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/** Loads provider model options for the chosen assistant. */
private class ProviderModelsLoader(
    private val kind: Int,
    private val providerConfig: ProviderConfig,
    private val modelId: String,
    private val viewModel: ChatViewModel,
    private val conversation: Conversation,
    private val assistant: Assistant,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * The copy keeps kind, so the recreated body takes the same path.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProviderModelsLoader(
            kind = kind,
            providerConfig = providerConfig,
            modelId = modelId,
            viewModel = viewModel,
            conversation = conversation,
            assistant = assistant,
            completion = completion as Continuation<Any?>,
        )
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as ProviderModelsLoader).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Any non-zero kind follows this branch. Only zero reaches the fetch path below.
        if (kind != 0) {
            // listModels
            if (label == 0) {
                result.getOrThrow()
                val modelConfig = providerConfig.modelConfig(modelId)
                // An empty list is returned without a call only when a config exists for modelId
                // and is disabled. A missing config still lists models.
                if (modelConfig != null && !modelConfig.enabled) return emptyList<ProviderModelOption>()
                label = 1
                val orThrow = ChatOps.listModels(viewModel, conversation, assistant, this)
                if (orThrow == suspended) return suspended
                return orThrow
            } else if (label == 1) {
                return result.getOrThrow()
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // fetchProviderModels
        if (label == 0) {
            result.getOrThrow()
            label = 1
            val orThrow = ChatOps.fetchProviderModels(viewModel, conversation, assistant, providerConfig, modelId, this)
            if (orThrow == suspended) return suspended
            return orThrow
        } else if (label == 1) {
            return result.getOrThrow()
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }

    private val suspended = COROUTINE_SUSPENDED
    private var label = 0
}
