/*
 * Holds the label, result and usage reference for a suspended HeaderUtils.streamRound. Resuming
 * re-enters that function with this object and null arguments, and the top bit of label is set to
 * mark the resume.
 */
package app.chat4

import app.util.HeaderUtils
import com.jaltaRix.carter.data.model.TokenUsage
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

/** Continuation state for the HeaderUtils.streamRound suspend function. */
private class StreamContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var usageRef: Ref.ObjectRef<TokenUsage?>? = null
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return HeaderUtils.streamRound(null, null, null, this)
    }

    var label: Int = 0
    var result: Any? = null
}
