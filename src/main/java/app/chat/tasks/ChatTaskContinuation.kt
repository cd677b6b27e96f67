package app.chat.tasks

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.assistants.AppSettings
import app.assistants.providersDataStore
import app.assistants.userProfileDataStore
import app.chat.ui.DispatchLambda
/* Waits with kind 16:
import app.debug.SuspendTask
*/
import app.chat4.AssistantPromptTransform
import app.chat4.ChatViewModel
import app.lambda.SwitchLambda
import app.crash.AppLog
import app.store.RepositoryTask
import app.skill.update
import k7.j
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ModelFetchBlock
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.skills.Skill
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * Suspend task bodies selected by [kind]. Kinds 8, 9, 10, 13, 14 and the default kind
 * work on the value they are invoked with; the others work on [receiver].
 */
@Suppress("UNCHECKED_CAST")
class ChatTaskContinuation(
    private val receiver: Any?,
    private val argument: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves receiver null. It suits only the kinds that work on the invoke input or on the
     * argument alone.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    /** The form its compiled-form callers build: (receiver, argument, continuation, kind); the continuation is unused. */
    constructor(receiver: Any?, argument: Any?, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, kind: Int) :
        this(receiver, argument, kind)

    /** Runs the task on its captured receiver, as the callers' `.run()` does. */
    suspend fun run(): Any? = invoke(null)

    /**
     * Fixes kind 11, so invoking calls block with entry.b and returns its result.
     */
    /* Left out with kind 11.
    constructor(block: suspend (Any?) -> Any?, entry: t3.b_2) : this(block, entry, 11)
    */

    /**
     * Kinds 0–7, 11, 15 and 16 run on the captured receiver, kind 12 gets null because it reads
     * only its argument, and all other kinds run on the value passed to invoke.
     */
    override suspend fun invoke(input: Any?): Any? = invokeSuspend(
        when (kind) {
            0, 1, 2, 3, 4, 5, 6, 7, 11, 15, 16 -> receiver
            12 -> null
            else -> input
        },
    )

    private suspend fun invokeSuspend(target: Any?): Any? {
        when (kind) {
            /* Kind 0 is a library internal: Compose runtime's collectAsState collection (flow into the state).
            0 -> {
                (target as Flow<*>).collect(p0.b2_2(argument as p0.f1_2, 1))
            }

            */
            1 -> {
                val vm = target as ChatViewModel
                vm.settingsRepo.update(argument as (AppSettings) -> AppSettings)
            }

            2 -> {
                val vm = target as ChatViewModel
                vm.skillsRepo.upsertSkill(argument as Skill)
            }

            3 -> {
                val vm = target as ChatViewModel
                val profile = vm.profileRepo
                val config = argument as DispatchLambda
                val dataStore = profile.context.userProfileDataStore
                dataStore.edit(ModelFetchBlock(profile, config, null))
            }

            4 -> {
                val vm = target as ChatViewModel
                vm.modelRepo.updateAssistants(SwitchLambda(1, argument as Assistant))
            }

            5 -> {
                val config = argument as ProviderConfig
                val vm = target as ChatViewModel
                // Any failure while saving or selecting is logged and shown through errorSink
                // instead of being thrown to the caller.
                try {
                    val repository = vm.providersRepo
                    repository.context.providersDataStore.edit(RepositoryTask(repository, config, null, 10))
                    val providers = vm.providersRepo.providers.first()
                    // With no provider selected yet, select the saved one (or the first) and its first model.
                    if (vm.settings.value.selectedProviderId.isBlank() && providers.isNotEmpty()) {
                        // If the saved provider's id is not in the list, fall back to the first
                        // entry, which exists because the list was checked as non-empty.
                        val target = providers.firstOrNull { it.id == config.id } ?: providers.first()
                        vm.settingsRepo.update(
                            AssistantPromptTransform(target, target.models().firstOrNull().orEmpty()),
                        )
                    }
                } catch (t: Throwable) {
                    AppLog.d("ChatVM", "upsertProvider failed", t)
                    vm.errorSink.j(vm.appContext().getString(R.string.error_generic, t.message.orEmpty()))
                }
            }

            /* Kinds 6-15 are library internals: Compose foundation's MutableInteractionSource emit and
            collect (6, 7, 15), pointer-input gesture detectors (8, 9, 13, 14) and androidx.datastore.core's
            migrations and SimpleActor message loop (10, 11, 12).

            6 -> {
                val host = target as w.j
                host.a(argument as w.g_2)
            }

            7 -> {
                val host = target as w.j
                host.a(argument as w.h_2)
            }

            8 -> {
                (argument as t.d_2).M0(target as u1.b0_2)
            }

            9 -> {
                val host = target as u1.b0_2
                c7.y_2.k(host, h0.f0_2(argument as t.f_2, null, 2))
            }

            10 -> {
                val store = target as t3.h_2
                val list = argument as List<*>
                c7.y_2.f(list, store)
            }

            11 -> {
                val entry = argument as t3.b_2
                val block = target as suspend (Any?) -> Any?
                return block(entry.b)
            }

            12 -> {
                val runner = argument as d4.u_2
                val remaining = (runner.m as n3.z_2).d as AtomicInteger
                // At least one message must be outstanding. Starting from zero, decrementAndGet
                // would go negative and never reach the loop's exit value of 0.
                check(remaining.get() > 0)
                // Hands queued messages to the consumer until none are outstanding.
                do {
                    (runner.d as CoroutineScope).coroutineContext.ensureActive()
                    val consume = runner.h as suspend (Any?) -> Any?
                    consume((runner.l as j7.m_2).receive())
                } while (remaining.decrementAndGet() != 0)
            }

            13 -> {
                val host = target as u1.b0_2
                c7.y_2.k(host, h0.f0_2(r.k_2(6, argument as u.j), null, 3))
            }

            14 -> {
                val host = target as u1.b0_2
                val signal = v1.c_2()
                val sink = argument as v.e0_2
                coroutineScope(
                    g5.c_2(
                        sink,
                        host,
                        d0.c2(sink, 7, signal),
                        m0.n4_2(signal, 25, sink),
                        v.z_2(sink, 0),
                        v.z_2(sink, 1),
                        b2.y0_2(signal, 9, sink),
                        null,
                    ),
                )
            }

            15 -> {
                val list = ArrayList<Any?>()
                val host = target as w.j
                val sink = argument as p0.t0_2
                host.a.collect(d0.j1_2(list, 10, sink))
            }

            */
            /* Kind 16 stays out: it runs app.debug.SuspendTask(null, context, path) on IO. That shape fits only
            kind 7's constructor (WorkspaceResult, Context, id) with a null result, and kind 7 (an install-result
            toast on Main) is no IO file task, so which task it runs can't be told; nothing constructs kind 16.
            The default kind (Compose ui's PopupLayout position poll, once per frame) is a library internal.
            16 -> {
                val context = target as Context
                val path = argument as String
                // The file task runs on the IO dispatcher, and its result is returned instead of
                // Unit.
                return withContext(
                    Dispatchers.IO,
                    SuspendTask(null, context, path),
                )
            }

            else -> {
                val host = target as CoroutineScope
                val watcher = argument as z2.q_2
                // Once per frame, re-reads the view's screen position and reacts when it moved.
                while (host.isActive) {
                    if (coroutineContext[b2.h2_2.c] != null) {
                        throw ClassCastException()
                    }
                    // Suspends until the next frame, so the loop polls once per frame instead of
                    // spinning.
                    p0.d_2.J(coroutineContext).u(z2.b_2.h)
                    val pos = watcher.I
                    // Copy the old coordinates first, because getLocationOnScreen writes the new
                    // ones into this same array.
                    val prevX = pos[0]
                    val prevY = pos[1]
                    watcher.t.getLocationOnScreen(pos)
                    // The callback fires only on an actual move. For example, (10, 20) then (10,
                    // 24) fires it, but (10, 20) twice does not.
                    if (prevX != pos[0] || prevY != pos[1]) {
                        watcher.l()
                    }
                }
            }
            */
        }
        // Only kinds 11 and 16 return a value. Every other kind returns Unit.
        return Unit
    }
}
