/*
 * Runs once as a suspend lambda that skips all work when index is negative or scrolledState is
 * already true. Otherwise it builds a block from index, the h value of listState.f and
 * listState.e, and awaits scrollable.a.a with that block. After that call finishes, directly or on
 * resume at label 1, it sets scrolledState to true.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.chat3

import androidx.compose.foundation.lazy.layout.a
import y.e
import y.f
import y.h
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Animates the list to the given index unless the index is negative or the scroll already happened,
 * then marks the scroll as done.
 */
class ScrollToIndexCoroutine(private val index: Int, private val listState: y.u_2, private val scrolledState: p0.t0_2<Boolean>, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<h7.z_2, Continuation<Any?>, Any?> {
    private var label: Int = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScrollToIndexCoroutine(index, listState, scrolledState, completion as Continuation<Any?>) as Continuation<Unit>
    }
    override fun invoke(p1: h7.z_2, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as ScrollToIndexCoroutine).invokeSuspend(Result.success(Unit))
    }
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                // This early return skips the final assignment, so a negative index leaves
                // scrolledState false and a later run with a valid index still proceeds.
                if (index < 0 || scrolledState.value) return Unit
                label = 1
                val scrollable = listState.e
                val density = (listState.f.value as y.p_2).h
                val block = androidx.compose.foundation.lazy.layout.b_2(index, density, scrollable, null)
                if (scrollable.a.a(t.t0_2.Default, block, this) === coroutineSuspended) return coroutineSuspended
            }
            1 -> {
                // A failed call rethrows here, leaving scrolledState unchanged.
                result.throwOnFailure()
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        scrolledState.value = true
        return Unit
    }
}
