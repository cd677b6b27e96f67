package h7

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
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
}
