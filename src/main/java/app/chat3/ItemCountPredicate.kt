package app.chat3

import kotlin.coroutines.Continuation

/** Whether the list's item count (the messages and the bottom spacer) is above [count]. */
class ItemCountPredicate(private val count: Int, continuation: Continuation<Any?>?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(itemCount: Any?): Boolean = (itemCount as Int) > count
}
