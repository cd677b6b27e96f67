/*
 * Runs as a suspend lambda that builds a flow from ScrollTracker(listState, 1) and passes it
 * through k7.n0_2.i. It collects that flow into a ScrollVisibilityEmitter built from label,
 * visible, listState and minHeight. It returns Unit only once collection ends, either directly or
 * after a resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.chat3

import k7.collect
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Collects a flow derived from the list state into a [ScrollVisibilityEmitter].
 */
class StateCollectLambda(private val listState: y.u_2, private val label: Float, private val visible: Boolean, private val minHeight: p0.t0_2<*>, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<h7.z_2, Continuation<Any?>, Any?> {
    /**
     * The resume step is named state because label is already the Float passed to the emitter.
     */
    private var state: Int = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return StateCollectLambda(listState, label, visible, minHeight, completion as Continuation<Any?>) as Continuation<Unit>
    }
    override fun invoke(p1: h7.z_2, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as StateCollectLambda).invokeSuspend(Result.success(Unit))
    }
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                result.throwOnFailure()
                val flow = k7.n0_2.i(p0.d_2.Y(ScrollTracker(listState, 1)))
                val collector = ScrollVisibilityEmitter(label, visible, listState, minHeight)
                state = 1
                if (flow.collect(collector, this) === coroutineSuspended) return coroutineSuspended
            }
            1 -> {
                // Nothing follows collection, so this resume branch only rethrows a failure.
                result.throwOnFailure()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        return Unit
    }
}
