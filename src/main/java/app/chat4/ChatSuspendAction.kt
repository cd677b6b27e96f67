package app.chat4

/* Waits with the DataStore internals below:
import androidx.datastore.core.CorruptionException
*/
import com.jaltaRix.carter.data.model.ToolInvocation
import app.crash.AppLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import workspace.WorkspaceManager
/* Wait with the DataStore internals below:
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
*/

/**
 * The reject action of a tool card in the form the chat screen's handler builds it (view model,
 * turn, conversation, call, continuation): rejects the call, then the turn goes on so the model
 * hears of it.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
internal fun ChatSuspendAction(
    holder: ChatViewModel,
    runner: ToolCallRunner,
    conversationId: String,
    invocation: ToolInvocation,
    completion: Continuation<*>?,
): suspend () -> Unit = {
    rejectToolCall(holder, runner, conversationId, invocation)
    ChatOps.continueTurn(holder, runner, conversationId, invocation.callId)
}

// Rejects a pending tool call while its run is still the active one.
internal suspend fun rejectToolCall(holder: ChatViewModel, runner: ToolCallRunner, conversationId: String, invocation: ToolInvocation) {
    val toolCallId = invocation.callId
    // A run that is no longer current leaves the call untouched.
    if (!ChatOps.isCurrentRun(holder, runner)) return
    try {
        val receipt = ChatOps.setToolCallState(holder, conversationId, toolCallId, "rejected")
        // A null receipt adds no result and does not finish the call.
        if (receipt == null) return
        ChatOps.addToolResult(
            holder,
            conversationId,
            toolCallId,
            "rejected",
            "User rejected this tool call."
        )
        ChatOps.finishToolCall(holder, runner, toolCallId)
    } catch (error: CancellationException) {
        // Rethrown so cancellation propagates instead of being reported as a tool failure.
        throw error
    } catch (error: Exception) {
        // Only the current run sets the status, so a stale run cannot overwrite it.
        if (ChatOps.isCurrentRun(holder, runner)) {
            holder.statusFlow.value = error.message ?: "Tool failed"
        }
        AppLog.d("Tool", "reject failed", error)
    }
}

/* The DataStore internals (DataStoreImpl's read after corruption and its update) are library code
no app caller reaches.
// Reads the store again after corruption; writes the held data back if the read still fails.
internal suspend fun loadCounters(source: t3.v_2<Any?>, countApiCalls: Ref.ObjectRef<Any?>, countToks: Ref.IntRef) {
    try {
        countApiCalls.element = source.f()
        countToks.element = source.d().a()
    } catch (error: CorruptionException) {
        countToks.element = source.g(countApiCalls.element, true)
    }
}

// Applies the transform to the current data and writes the result if it changed.
internal suspend fun mutateDataStore(store: t3.v_2<Any?>, context: CoroutineContext, transform: suspend (Any?) -> Any?): Any? {
    val currentState = t3.v_2.c(store, true)
    val update = withContext(context) { transform(currentState.b) }
    val snapshot = currentState.b
    val hashBefore = snapshot?.hashCode() ?: 0
    // Throws if the data's hash no longer matches its recorded hash, for example after the
    // transform changed it in place.
    check(hashBefore == currentState.c) { "Data in DataStore was mutated but DataStore is only compatible with Immutable types." }
    // Equal data skips the write.
    if (currentState.b != update) {
        store.g(update, true)
    }
    return update
}

*/

internal suspend fun renameWorkspace(holder: WorkspaceManager, id: String, name: String): Boolean {
    val workspace = holder.findById(id) ?: return false
    // A blank name keeps the current one, so "  " changes nothing.
    val requestedName = name.trim().ifBlank { workspace.name }
    require(!holder.existsByName(requestedName, id)) {
        "Workspace name already exists: $requestedName"
    }
    holder.repository.updateWorkspace(id) { it.copy(name = requestedName) }
    return true
}
