@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.chat.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import app.crash.AppLog
import app.workspace.WorkspaceTerminalManager
import app.workspace.WorkspaceTerminalTabsState
import k7.*
import t.a
import t.g

/**
 * Suspend lambda shared by several coroutine bodies; [caseId] selects the body
 * and [payload] holds the captured value.
 */
class SuspendTask : SuspendLambda, (CoroutineScope, Continuation<Unit>) -> Any? {
    /**
     * Resume point. It is 0 before the first run and 1 after suspending, or 1 or 2 in case 7. Any
     * other value makes a resume throw.
     */
    var label: Int = 0
    val caseId: Int

    /**
     * The arity 2 passed to super matches the two-argument invoke. The constructor's label becomes
     * caseId, which never changes after this.
     */
    constructor(param: Any?, completion: Continuation<*>?, label: Int) : super(2, completion as Continuation<Any?>?) {
        this.payload = param
        this.caseId = label
    }

    val payload: Any?

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Every invocation gets a fresh copy with the same payload and caseId. This keeps label
        // per run, so one instance can be invoked many times. The value argument is ignored.
        return when (caseId) {
            0 -> SuspendTask(payload, completion as Continuation<Unit>, 0)
            1 -> SuspendTask(payload, completion as Continuation<Unit>, 1)
            2 -> SuspendTask(payload, completion as Continuation<Unit>, 2)
            3 -> SuspendTask(payload, completion as Continuation<Unit>, 3)
            4 -> SuspendTask(payload, completion as Continuation<Unit>, 4)
            5 -> SuspendTask(payload, completion as Continuation<Unit>, 5)
            6 -> SuspendTask(payload, completion as Continuation<Unit>, 6)
            7 -> SuspendTask(payload, completion as Continuation<Unit>, 7)
            8 -> SuspendTask(payload, completion as Continuation<Unit>, 8)
            else -> SuspendTask(payload, completion as Continuation<Unit>, 9)
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        // The copy runs, not this, so this.label stays 0.
        val inst = create(p1, p2) as SuspendTask
        val result = inst.invokeSuspend(Result.success(Unit))
        // Case 7 leaves its loop only through return COROUTINE_SUSPENDED, so the result is
        // reported as suspended.
        return if (caseId == 7) COROUTINE_SUSPENDED else result
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseId) {
            0 -> {
                // Only labels 0 and 1 are valid here. getOrThrow rethrows a failure delivered on
                // resume.
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    val state = payload as t.l1_2
                    // Label is set before the call, so a resume skips to Unit instead of repeating
                    // the call.
                    label = 1
                    if (i8.g_2.G(state, 0 - state.a.g(), this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            /* Kinds 1-3 and 5-9 are library internals R8 merged into this class: kotlinx.coroutines'
               coroutineScope (1), Compose foundation's press and drag interaction collectors (2, 5),
               a 16 ms frame delay (3: Compose ui's fallback frame clock), a pointer-input handler
               (6, else: SuspendingPointerInputModifierNode), foundation's channel frame loop (7), and
               kotlinx.coroutines' Deferred.await (8). Kind 0 scrolls a ScrollState to the top (PanelJob)
               and kind 4 closes a workspace's terminals.
            1 -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    val target = payload as f0.i_2
                    label = 1
                    val inner = ScopedTask(target, null, 2)
                    if (h7.c0_2.k(inner, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            2 -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    val ref = kotlin.jvm.internal.d0_2()
                    val node = payload as m0.f7_2
                    val flow = node.v.a
                    val collector = d0.j1_2(ref, 7, node)
                    label = 1
                    // The call's result is not checked. The body reports suspension either way and
                    // finishes only through a resume at label 1.
                    k7.m0_2.k(flow, collector, this)
                    return COROUTINE_SUSPENDED
                }
                Unit
            }

            3 -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    label = 1
                    if (h7.c0_2.l(16L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                // This runs once, after the call at label 0 returns or resumes. onFrame gets
                // System.nanoTime() from that moment, and its return value is the body's result.
                val onFrame = payload as Function1<Long, Any?>
                onFrame.invoke(System.nanoTime())
            }

            */
            4 -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    // The monitor is held only for the lookup, not while waiting. When no job
                    // exists for the root, closing starts at once.
                    val childJob = synchronized(WorkspaceTerminalManager.jobsByRoot) {
                        WorkspaceTerminalManager.jobsByRoot[payload as String] as h7.b1_2?
                    }
                    if (childJob != null) {
                        label = 1
                        if (h7.c0_2.j(childJob, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                }
                val root = payload as String
                // Each retry rereads state.value. The loop ends only once state.i accepts the
                // snapshot without root.
                while (true) {
                    val current = WorkspaceTerminalManager.state.value as Map<String, Any?>
                    if (WorkspaceTerminalManager.state.i(current, current - root)) {
                        // Tabs come from the same snapshot that was replaced, so they match what
                        // was removed.
                        val closing = current[root] as WorkspaceTerminalTabsState?
                        WorkspaceTerminalManager.compatByRoot.remove(root)
                        // An absent root still clears compatByRoot, but there are no tabs to
                        // finish.
                        if (closing == null) break
                        closing.tabs.forEach { tab ->
                            AppLog.info(
                                "WorkspaceTerminalManager",
                                "workspace closed, finishing tab: root=$root tab=${tab.id}",
                            )
                            tab.client.callback = null
                            tab.session.finish()
                        }
                        break
                    }
                }
                Unit
            }

            /*
            5 -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    val firstRef = kotlin.jvm.internal.d0_2()
                    val secondRef = kotlin.jvm.internal.d0_2()
                    val thirdRef = kotlin.jvm.internal.d0_2()
                    val node = payload as t.t_2
                    val flow = node.v.a
                    val collector = d0.z_2(firstRef, secondRef, thirdRef, node, 2)
                    label = 1
                    k7.m0_2.k(flow, collector, this)
                    return COROUTINE_SUSPENDED
                }
                Unit
            }

            6 -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    val handle = payload as t.a0_2
                    label = 1
                    if (a.a_2.M(handle, null, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }

            7 -> {
                val node = payload as t.r0_2
                // True when resumed at label 1, meaning the receive has already completed. The
                // next pass then skips receiving once.
                var didInitialDrain: Boolean
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        didInitialDrain = false
                    }

                    1 -> {
                        result.getOrThrow()
                        didInitialDrain = true
                    }

                    // Resumed after the frame call. This repeats the node.A check that follows a
                    // frame call that did not suspend.
                    2 -> {
                        result.getOrThrow()
                        val current = node.A
                        if (current != null) (current as t.d1_2).d()
                        didInitialDrain = false
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Waits on the channel, then runs one frame while a target is set; never completes.
                while (true) {
                    if (!didInitialDrain) {
                        val channel = node.F
                        if (channel != null) {
                            label = 1
                            if (channel.receive(this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                    }
                    didInitialDrain = false
                    if (node.A != null) {
                        val frameState = t.j.l
                        label = 2
                        // Label 2 makes a resume run the node.A step in branch 2 before looping.
                        if (p0.d_2.J(context).u(p0.p0_2(0, frameState), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        val current = node.A
                        if (current != null) (current as t.d1_2).d()
                    }
                }
            }

            8 -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    val task: h7.h1_2 = payload as h7.q_2
                    label = 1
                    // task.i's return goes out unchanged, suspended or not. After a resume, the
                    // resumed value becomes the result.
                    return task.i(this)
                }
                result.getOrThrow()
            }

            else -> {
                if (label != 0 && label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                result.getOrThrow()
                if (label == 0) {
                    val node = payload as u1.b0_2
                    val handler = node.x
                    label = 1
                    // node.x is read once, before the call, so a later change to it does not
                    // affect this run.
                    if (handler.invoke(node, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                Unit
            }
            */
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
