package h7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Join: kotlinx.coroutines BuildersKt under its R8 name.
object c0_2 {
    /** launch$default: bit 0 of [default] takes the empty context, bit 1 the default start. */
    @JvmStatic
    fun x(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit, default: Int,
    ): Job = scope.launch(
        if (default and 1 != 0 || context == null) EmptyCoroutineContext else context,
        if (default and 2 != 0 || start == null) CoroutineStart.DEFAULT else start,
        block,
    )

    /** launch$default of a compiled suspend lambda (a SuspendLambda is a Function2 of scope and continuation). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @JvmName("xOfSuspendLambda")
    fun x(
        scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?,
        block: Function2<CoroutineScope, Continuation<Any?>, Any?>, default: Int,
    ): Job = x(scope, context, start, block as suspend CoroutineScope.() -> Unit, default)

    /**
     * JobKt.cancelAndJoin(job) in compiled form: cancels [job] and waits for it to finish, resuming
     * [continuation] afterwards; COROUTINE_SUSPENDED while it waits.
     */
    @JvmStatic
    fun j(job: Job, continuation: Continuation<Unit>): Any? =
        suspend { job.cancelAndJoin() }.startCoroutineUninterceptedOrReturn(continuation)
}
