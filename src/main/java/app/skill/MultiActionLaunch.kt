package app.skill

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Join: launches a [MultiActionCoroutine] as the coroutine's block, the way compiled callers hand it
 * to launch (it is a suspend lambda of arity 2: scope and continuation).
 */
@Suppress("UNCHECKED_CAST")
fun CoroutineScope.launch(context: CoroutineContext = EmptyCoroutineContext, block: MultiActionCoroutine): Job =
    launch(context, block = block as suspend CoroutineScope.() -> Unit)
