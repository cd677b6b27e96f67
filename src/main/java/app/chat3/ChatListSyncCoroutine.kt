/*
 * Works as a suspend lambda that compares the current conversation id and message count with the
 * values held in lastConversationId and lastCount. A different conversation passes the test. So
 * does the same conversation with more messages, as long as autoScroll is true and suppressScroll
 * is false. When the test passes and there are messages, it awaits k7.n0_2.l with a ScrollTracker
 * flow and an ItemCountPredicate, then passes the count to y.u_2.i. Every path that does not throw
 * then stores the new id and count.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.chat3

import com.jaltaRix.carter.data.model.Conversation
import p0.g
import p0.h
import y.i
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Keeps the chat list in sync with the conversation and scrolls when appropriate.
 */
class ChatListSyncCoroutine(private val conversation: Conversation?, private val messages: List<*>, private val suppressScroll: Boolean, private val listState: y.u_2, private val lastConversationId: p0.t0_2<String>, private val lastCount: p0.x0_2, private val autoScroll: p0.t0_2<Boolean>, continuation: Continuation<Any?>?) : SuspendLambda(2, continuation), Function2<h7.z_2, Continuation<Any?>, Any?> {
    private var label: Int = 0
    /**
     * cid, changed and changedCount are fields because the final steps read them after a resume at
     * label 1.
     */
    private var changedCount: Int = 0
    private var changed: Int = 0
    private var cid: String = ""
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ChatListSyncCoroutine(conversation, messages, suppressScroll, listState, lastConversationId, lastCount, autoScroll, completion as Continuation<Any?>) as Continuation<Unit>
    }
    override fun invoke(p1: h7.z_2, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as ChatListSyncCoroutine).invokeSuspend(Result.success(Unit))
    }
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                cid = conversation?.id ?: ""
                changed = messages.size
                val same = lastConversationId.value == cid
                changedCount = if (same) 0 else 1
                val grew = same && changed > lastCount.g()
                // && binds tighter than ||, so a new conversation passes whatever autoScroll is.
                // For example, same id, lastCount 5, 7 messages and autoScroll true also passes.
                if (changed > 0 && (!same || grew && autoScroll.value && !suppressScroll)) {
                    val flow = p0.d_2.Y(ScrollTracker(listState, 2))
                    val predicate = ItemCountPredicate(changed, null)
                    label = 1
                    if (k7.n0_2.l(flow, predicate, this) === coroutineSuspended) return coroutineSuspended
                    y.u_2.i(listState, changed)
                }
            }
            1 -> {
                result.throwOnFailure()
                // After a suspension, the y.u_2.i call runs here instead of in branch 0, so it
                // happens once either way.
                y.u_2.i(listState, changed)
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
        if (changedCount != 0) autoScroll.value = true
        lastConversationId.value = cid
        lastCount.h(changed)
        return Unit
    }
}
