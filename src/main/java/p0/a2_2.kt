package p0

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

// Join: the effect body produceState launches: it runs [producer] with a ProduceStateScope that writes
// into [state]. [completion] and [arity] are the suspend lambda's own fields in the compiled form.
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun a2_2(producer: Any, state: MutableState<*>, completion: Any?, arity: Int): suspend CoroutineScope.() -> Unit = {
    val scope = ProduceScope(state as MutableState<Any?>, coroutineContext)
    (producer as suspend ProduceStateScope<Any?>.() -> Unit).invoke(scope)
}

/** ProduceStateScope over [state]: its value is the state's value; awaitDispose waits for cancellation. */
private class ProduceScope<T>(
    state: MutableState<T>,
    override val coroutineContext: CoroutineContext,
) : ProduceStateScope<T>, MutableState<T> by state {
    override suspend fun awaitDispose(onDispose: () -> Unit): Nothing {
        try {
            suspendCancellableCoroutine<Nothing> { }
        } finally {
            onDispose()
        }
    }
}
