/*
 * Bundles ten unrelated suspending lambdas into one state machine, with caseId choosing the body
 * that create and invokeSuspend run. A call goes through invoke, which uses create to make a fresh
 * instance holding the captured values plus the call argument, then starts invokeSuspend on that
 * instance. The label field records where a body stopped, and first and second double as storage
 * for locals that must outlive a suspension. Resuming an instance with a label its body does not
 * expect throws IllegalStateException.
 */
package app.store

import app.state.KeyedJobRunner
import workspace.WorkspaceManager
import app.workspace.ui.WorkspaceTaskCoroutine
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import kotlinx.coroutines.channels.ClosedSendChannelException
import java.util.concurrent.atomic.AtomicInteger

class DataStoreCoroutine : m6.i_2, v6.e_2 {

    /**
     * Resume point of the current body: 0 on the first run, set just before each suspending call
     * so the next invokeSuspend continues after that call.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed for the life of the instance; values 0 to 8 have their own branches, and any other
     * value takes the else branch, which create always rebuilds with 9.
     */
    @JvmField
    val caseId: Int

    /**
     * Holds a captured value or the call argument, and in cases 1 and 9 it is reused to keep the
     * current state or iterator across a suspension.
     */
    @JvmField
    var first: Any? = null

    /**
     * Like first, it holds a captured value or the call argument, and several bodies write it back
     * before suspending so that a resume can read it again.
     */
    @JvmField
    var second: Any? = null

    /**
     * Set once per instance and never reassigned, so each create copies it unchanged into the new
     * instance.
     */
    @JvmField
    val third: Any?

    constructor(first: Any?, second: Any?, third: Any?, completion: k6.c_2?, caseId: Int) : super(2, completion) {
        // Used for cases 0 and 4, where all three values are captured up front and the call
        // argument is not stored.
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Used for cases 3, 5 and 6; first stays null until create stores the call argument in it.
     */
    constructor(second: Any?, third: Any?, completion: k6.c_2?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.second = second
        this.third = third
    }

    /**
     * Used for case 1 and the else case; create then puts the call argument into second.
     */
    constructor(third: Any?, completion: k6.c_2?, caseId: Int) : super(2, completion) {
        this.caseId = caseId
        this.third = third
    }

    /**
     * Fixes caseId at 2; the scope argument reaches first only later, through create.
     */
    constructor(store: t3.v_2, block: v6.e_2, completion: k6.c_2?) : super(2, completion) {
        this.caseId = 2
        this.second = store
        this.third = block as m6.i_2
    }

    /**
     * Fixes caseId at 7 with the same layout as case 2.
     */
    constructor(owner: v.l1_2, block: v6.e_2, completion: k6.c_2?) : super(2, completion) {
        this.caseId = 7
        this.second = owner
        this.third = block as m6.i_2
    }

    /**
     * Fixes caseId at 8; all three slots are filled here, so create ignores the call argument for
     * this case.
     */
    constructor(block: v6.f_2, change: v.o0_2, input: u1.q_2, completion: k6.c_2?) : super(2, completion) {
        this.caseId = 8
        this.first = block as m6.i_2
        this.second = change
        this.third = input
    }

    /**
     * Rebuilds an instance with the same caseId and captured values around the new completion. For
     * most cases it also places the call argument in first or second, where the body expects it;
     * for example, case 1 keeps third and reads the argument from second as its collector. Cases
     * 0, 4 and 8 drop the argument.
     */
    override fun create(value: Any?, completion: k6.c_2): k6.c_2 = when (caseId) {
        0 -> DataStoreCoroutine(first, second, third, completion, 0)
        1 -> {
            val coroutine = DataStoreCoroutine(third, completion, 1)
            coroutine.second = value
            coroutine
        }
        2 -> {
            val coroutine = DataStoreCoroutine(second as t3.v_2, third as v6.e_2, completion)
            coroutine.first = value
            coroutine
        }
        3 -> {
            val coroutine = DataStoreCoroutine(second, third, completion, 3)
            coroutine.first = value
            coroutine
        }
        4 -> DataStoreCoroutine(first, second, third, completion, 4)
        5 -> {
            val coroutine = DataStoreCoroutine(second, third, completion, 5)
            coroutine.first = value
            coroutine
        }
        6 -> {
            val coroutine = DataStoreCoroutine(second, third, completion, 6)
            coroutine.first = value
            coroutine
        }
        7 -> {
            val coroutine = DataStoreCoroutine(second as v.l1_2, third as v6.e_2, completion)
            coroutine.first = value
            coroutine
        }
        8 -> DataStoreCoroutine(first as v6.f_2, second as v.o0_2, third as u1.q_2, completion)
        else -> {
            val coroutine = DataStoreCoroutine(third, completion, 9)
            coroutine.second = value
            coroutine
        }
    }

    /**
     * Each call gets its own copy, so label and the scratch fields never leak between calls; the
     * result is the body's value or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as k6.c_2) as DataStoreCoroutine).invokeSuspend(g6.e0_2.a)

    public override fun invokeSuspend(result: Any?): Any? = when (caseId) {
        0 -> {
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val target = first as w.j
                    val item = second as w.i_2
                    this.label = 1
                    // Label 1 is set before the call, so if it suspends, the resume takes the
                    // branch on the next line and then reaches the dispose step.
                    if (target.a(item, this) === coroutineSuspended) return coroutineSuspended
                }
                1 -> r8.b_2.U(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            (third as h7.l0_2?)?.dispose()
            g6.e0_2.a
        }
        1 -> {
            val store = third as t3.v_2
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            val unit = g6.e0_2.a
            // The start label is copied because label is overwritten below; the check that follows
            // relies on the copy to tell a resume after the first emit apart from a fresh start.
            val startLabel = this.label
            val state: t3.d0_2
            val collector: k7.h_2
            when (startLabel) {
                0 -> {
                    r8.b_2.U(result)
                    collector = second as k7.h_2
                    // Writing the collector back into second lets a resume at label 1 read it
                    // again.
                    this.second = collector
                    this.label = 1
                    // The first state is read in store.h's coroutine context; it arrives either
                    // directly from this call or, after a suspension, as the result at label 1.
                    val read = h7.c0_2.G(store.h.coroutineContext, t3.l_2(store, null, 1), this)
                    if (read === coroutineSuspended) return coroutineSuspended
                    state = read as t3.d0_2
                }
                1 -> {
                    collector = second as k7.h_2
                    r8.b_2.U(result)
                    state = result as t3.d0_2
                }
                2 -> {
                    state = first as t3.b_2
                    collector = second as k7.h_2
                    r8.b_2.U(result)
                }
                3 -> {
                    r8.b_2.U(result)
                    return unit
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // After a resume at label 2 the first value has already been emitted, so the body
            // skips straight to following later updates, taking the state from first.
            if (startLabel != 2) {
                // The state read first: emit its value, or end on a failed or final state
                if (state is t3.b_2) {
                    val value = state.b
                    this.second = collector
                    // The emitted state is kept in first because the update step further down
                    // builds its transform from this same state.
                    this.first = state
                    this.label = 2
                    if (collector.emit(value, this) === coroutineSuspended) return coroutineSuspended
                } else {
                    if (state is t3.f_2) {
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    // A t3.y_2 state ends the collection by throwing its b field, and a t3.w_2
                    // state ends it with Unit; any other state falls through without emitting.
                    if (state is t3.y_2) {
                        throw state.b
                    }
                    if (state is t3.w_2) {
                        return unit
                    }
                }
            }
            // Then follow the later states of the store
            val updates = store.o.d as k7.z0_2
            val step = k7.v0_2(2, null, 3)
            val source = h5.a2_2(updates, 4, step)
            val transform = c5.h0_2(state, null, 7)
            // Both scratch fields are cleared before the long collect, and label 3 makes a later
            // resume simply return Unit.
            this.second = null
            this.first = null
            this.label = 3
            // A collector of type k7.b1_2 aborts here by throwing its c field, before anything is
            // collected.
            if (collector is k7.b1_2) {
                throw collector.c
            }
            val emitter = b2.s3_2(5, collector)
            val flag = kotlin.jvm.internal.b0_2()
            // The collect keeps this body suspended for as long as the source produces values, and
            // its completion resumes the body at label 3.
            val collected = source.collect(k7.t_2(flag, emitter, transform), this)
            if (collected === coroutineSuspended) return coroutineSuspended
            unit
        }
        2 -> {
            val store = second as t3.v_2
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            var value = result
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val scope = first as h7.z_2
                    val ack = h7.c0_2.b()
                    val current = store.o.t()
                    // The message carries the block, the ack, the current value from store.o and
                    // the caller's context; trySend does not suspend, so any failure to enqueue is
                    // reported at once.
                    val message = t3.x_2(third as v6.e_2, ack, current, scope.coroutineContext)
                    val actor = store.s
                    val sendResult = (actor.l as j7.m_2).trySend_JP2dKIU(message)
                    // A closed channel rethrows its cause, or a ClosedSendChannelException when
                    // the channel closed without one.
                    if (sendResult is j7.s_2) {
                        val cause = sendResult.a
                        throw cause ?: ClosedSendChannelException("Channel was closed normally")
                    }
                    if (sendResult is j7.t_2) {
                        throw IllegalStateException("Check failed.")
                    }
                    // Start the consumer when the first pending message arrives
                    if (((actor.m as n3.z_2).d as AtomicInteger).getAndIncrement() == 0) {
                        h7.c0_2.x(actor.d as h7.z_2, null, null, p0.c2(actor, null, 12), 3)
                    }
                    this.label = 1
                    // The value of ack.i is returned as is: either the final answer or
                    // COROUTINE_SUSPENDED, in which case the answer comes back later as the result
                    // at label 1.
                    value = ack.i(this)
                }
                1 -> r8.b_2.U(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            value
        }
        3 -> {
            // The flag stays set while the block runs, also when it fails
            val flag = (second as v.m_2).d
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val scope = first as v.t0_2
                    // The flag is set before the block starts and cleared on every exit: a throw
                    // on the first run, a failed resume, or normal completion.
                    flag.value = true
                    try {
                        val block = third as v6.e_2
                        this.label = 1
                        if (block.invoke(scope, this) === coroutineSuspended) return coroutineSuspended
                    } catch (e: Throwable) {
                        flag.value = false
                        throw e
                    }
                }
                1 -> {
                    try {
                        // A block that fails after suspending delivers its failure here as the
                        // result, so this catch clears the flag in that case as well.
                        r8.b_2.U(result)
                    } catch (e: Throwable) {
                        flag.value = false
                        throw e
                    }
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            flag.value = false
            g6.e0_2.a
        }
        4 -> {
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val owner = first as v.m_2
                    val handler = owner.c
                    val options = owner.b
                    val start = second as t.t0_2
                    // The given block is wrapped in a case 3 instance, so it runs with the owner's
                    // flag held for its whole duration.
                    val flagged = DataStoreCoroutine(owner, third as v6.e_2, null, 3)
                    this.label = 1
                    // Suspends until h7.c0_2.k finishes with the t.v_2 built from start, the
                    // owner's handler and options, and the wrapped block.
                    if (h7.c0_2.k(t.v0_2(start, handler, flagged, options, null), this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                1 -> r8.b_2.U(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            g6.e0_2.a
        }
        5 -> {
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val event = first as m0.j6_2
                    val handler = second as v.d0_2
                    // The callback handed to the handler pairs the event with third, using tag 26;
                    // case 6 builds the same kind of callback with tag 27.
                    val callback = m0.n4_2(event, 26, third as v.i0)
                    this.label = 1
                    if (handler.invoke(callback, this) === coroutineSuspended) return coroutineSuspended
                }
                1 -> r8.b_2.U(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            g6.e0_2.a
        }
        6 -> {
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val event = first as v.j1_2
                    val handler = second as v.d0_2
                    val callback = m0.n4_2(event, 27, third as v.l1_2)
                    this.label = 1
                    if (handler.invoke(callback, this) === coroutineSuspended) return coroutineSuspended
                }
                1 -> r8.b_2.U(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            g6.e0_2.a
        }
        7 -> {
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val scope = first as v.t0_2
                    val owner = second as v.l1_2
                    // The scope is stored on owner.h before the block runs, so anything the block
                    // reaches through the owner sees this scope.
                    owner.h = scope
                    val block = third as m6.i_2
                    val i = owner.i
                    this.label = 1
                    if ((block as v6.e_2).invoke(i, this) === coroutineSuspended) return coroutineSuspended
                }
                1 -> r8.b_2.U(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            g6.e0_2.a
        }
        8 -> {
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val block = first as m6.i_2
                    val change = second as v.o0_2
                    // The position is read from third.c and converted by h1.c_2, and the block
                    // receives it together with change.
                    val position = (third as u1.q_2).c
                    val offset = h1.c_2(position)
                    this.label = 1
                    if ((block as v6.f_2).invoke(change, offset, this) === coroutineSuspended) return coroutineSuspended
                }
                1 -> r8.b_2.U(result)
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            g6.e0_2.a
        }
        else -> {
            val manager = third as WorkspaceManager
            val scope = second as h7.z_2
            val coroutineSuspended = l6.a_2.COROUTINE_SUSPENDED
            val iterator: Iterator<*>
            when (this.label) {
                0 -> {
                    r8.b_2.U(result)
                    val repository = manager.repository
                    // The scope is kept in second so that each job in the loop below can be built
                    // with it after any resume.
                    this.second = scope
                    this.label = 1
                    val list = k7.n0_2.k(repository.workspaces, this)
                    if (list === coroutineSuspended) return coroutineSuspended
                    // If the list is empty, the loop is skipped and the body returns Unit at once.
                    iterator = (list as List<*>).iterator()
                }
                1 -> {
                    r8.b_2.U(result)
                    iterator = (result as List<*>).iterator()
                }
                2 -> {
                    iterator = first as Iterator<*>
                    r8.b_2.U(result)
                }
                else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Run one job per workspace, keyed by its id
            while (iterator.hasNext()) {
                val entity = iterator.next() as WorkspaceEntity
                val key = entity.id
                // Each job gets the manager, the entity and the scope, with no completion and case
                // 1.
                val job = WorkspaceTaskCoroutine(manager, entity, scope, null, 1)
                this.second = scope
                // The iterator is saved in first with label 2, so after a suspended runKeyed the
                // loop continues with the next workspace instead of restarting.
                this.first = iterator
                this.label = 2
                // The loop moves on only after runKeyed returns for the current key, so the calls
                // are made one at a time in list order.
                if (KeyedJobRunner.runKeyed(key, job, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            g6.e0_2.a
        }
    }
}
