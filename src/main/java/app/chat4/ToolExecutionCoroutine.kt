/*
 * Runs one tool invocation for a conversation and stores its outcome. It first marks the call
 * "executing", then picks a result: an error if the tool is disabled, the user's answer for a
 * non-blank clarification, or otherwise the tool's own output. It then saves the result as
 * "success" or "error" and finishes the invocation through ChatOps. Session activity is rechecked
 * after the tool returns and on failure, so a session that is no longer active gets nothing
 * written.
 */
package app.chat4

import com.jaltaRix.carter.data.model.ToolInvocation
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class ToolExecutionCoroutine(
    private val store: ChatViewModel,
    private val session: ToolCallRunner,
    private val conversationId: String,
    private val invocation: ToolInvocation,
    private val clarificationText: String?
) {
    suspend fun run() {
        if (!ChatOps.isSessionActive(store, session)) return
        try {
            // If the status update returns null, the run stops here without saving any result.
            val current = ChatOps.updateInvocationStatus(store, conversationId, invocation.callId, "executing")
                ?: return
            val outcome: Pair<Boolean, String> =
                if (!ChatOps.resolveTool(store, conversationId, current.toolName).definition.enabled) {
                    Pair(false, "Tool is disabled or not available in this conversation")
                } else if (clarificationText != null && !clarificationText.isBlank() &&
                    current.toolName == "interactive_clarification"
                ) {
                    // The user's clarification answer is the tool's result
                    Pair(true, clarificationText)
                } else {
                    // Only the tool call itself moves to the IO dispatcher. Its Pair holds a
                    // success flag and the result text.
                    withContext(Dispatchers.IO) {
                        store.executeTool(conversationId, current.toolName, current.arguments)
                    }
                }
            // Throws if the coroutine was cancelled while the tool ran, so nothing is saved for
            // it.
            coroutineContext.ensureActive()
            if (!ChatOps.isSessionActive(store, session)) return
            ChatOps.saveInvocationResult(
                store,
                conversationId,
                invocation.callId,
                if (outcome.first) "success" else "error",
                outcome.second
            )
            ChatOps.finishInvocation(store, session, invocation.callId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (!ChatOps.isSessionActive(store, session)) return
            // An exception without a message is saved as "Tool failed".
            ChatOps.saveInvocationResult(store, conversationId, invocation.callId, "error", e.message ?: "Tool failed")
            ChatOps.finishInvocation(store, session, invocation.callId)
        }
    }
}
