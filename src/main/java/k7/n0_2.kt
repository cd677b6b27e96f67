package k7

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

// Join: the flow operators the compiled-form coroutines call, in their continuation-passing form.
object n0_2 {
    /** Flow.first(predicate): suspends until a value matches; returns it or COROUTINE_SUSPENDED. */
    @JvmStatic
    fun <T> l(flow: Flow<T>, predicate: suspend (T) -> Boolean, continuation: Continuation<Any?>): Any? =
        (suspend { flow.first { predicate(it) } }).startCoroutineUninterceptedOrReturn(continuation)

    /** Flow.distinctUntilChanged(). */
    @JvmStatic
    fun <T> i(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
}

/** Flow.collect(collector) as compiled code calls it: returns Unit or COROUTINE_SUSPENDED. */
fun <T> Flow<T>.collect(collector: FlowCollector<T>, continuation: Continuation<Any?>): Any? =
    (suspend { collect(collector) }).startCoroutineUninterceptedOrReturn(continuation)
