package h7

import kotlinx.coroutines.CompletableDeferred

// Join: kotlinx.coroutines' CompletableDeferred under its R8 name.
typealias q_2 = CompletableDeferred<Any?>

/** isCompleted. */
fun CompletableDeferred<*>.A(): Boolean = isCompleted

/** complete(value): false when the deferred was already completed. */
@Suppress("UNCHECKED_CAST")
fun CompletableDeferred<*>.G(value: Any?): Boolean = (this as CompletableDeferred<Any?>).complete(value)
