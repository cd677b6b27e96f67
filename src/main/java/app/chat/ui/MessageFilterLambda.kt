package app.chat.ui

import android.content.Context
import app.chat4.ChatViewModel
import app.crash.AppLog
// Waits for app.mcp.EntryItemLambda and app.settings.SettingsViewModel (kinds 3 and 4, below):
// import app.mcp.EntryItemLambda
// import app.settings.SettingsViewModel
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ToolInvocation
import java.io.File
import kotlin.jvm.internal.Ref
import e.*

/**
 * Single-argument callback that dispatches on [kind]; the meaning of [p1]..[p4] depends on the kind.
 */
@Suppress("UNCHECKED_CAST")
class MessageFilterLambda : Function1<Any?, Any?> {
    val kind: Int
    val p1: Any?
    val p2: Any?
    val p3: Any?
    val p4: Any?

    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Any?, kind: Int) {
        this.kind = kind
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
    }

    constructor(
        candidateState: p0.t0_2<*>,
        firstFlagState: p0.t0_2<*>,
        secondFlagState: p0.t0_2<*>,
        counterState: p0.t0_2<*>
    ) {
        // The slots are shuffled: the candidate goes in p3 and the counter in p2. Kind 1 in invoke
        // reads these same slots.
        kind = 1
        p3 = candidateState
        p4 = firstFlagState
        p1 = secondFlagState
        p2 = counterState
    }

    constructor(
        onCropped: Function1<*, *>,
        onCancelled: Function0<*>,
        onFailed: Function0<*>,
        outputFile: p0.t0_2<*>
    ) {
        // The failure callback goes in p4 and the output file state in p3, matching what kind 2
        // reads.
        kind = 2
        p1 = onCropped
        p2 = onCancelled
        p4 = onFailed
        p3 = outputFile
    }

    override operator fun invoke(it: Any?): Any? = when (kind) {
        /* Kind 0 stays out: FileActionTask is defined in no first-commit file and this is its only caller, so
        what it does with the file and the two states can't be told. Kinds 3-4 stay out (below).
        0 -> {
            val scope = p1 as h7.z_2
            val context = p2 as Context
            val firstState = p3 as p0.t0_2<*>
            val secondState = p4 as p0.t0_2<*>
            val file = it as File
            h7.c0_2.x(scope, null, null, FileActionTask(context, file, firstState, secondState, null), 3)
            Unit
        }
        */
        1 -> {
            val candidateState = p3 as p0.t0_2<Any?>
            val firstFlagState = p4 as p0.t0_2<Any?>
            val secondFlagState = p1 as p0.t0_2<Any?>
            val counterState = p2 as p0.t0_2<Any?>
            val candidate = it as String
            candidateState.value = candidate
            firstFlagState.value = false
            secondFlagState.value = false
            // The counter rises on every call, even for a repeated candidate, e.g. 4 becomes 5.
            counterState.value = (counterState.value as Number).toInt() + 1
            Unit
        }
        2 -> {
            val onCropped = p1 as (String) -> Any?
            val onCancelled = p2 as () -> Any?
            val onFailed = p4 as () -> Any?
            val outputFile = p3 as p0.t0_2<Any?>
            val result = it as e.a_2
            // The file is read and the state cleared before branching, so a later result cannot
            // reuse this file.
            val value = outputFile.value as File?
            outputFile.value = null
            val resultCode = result.c
            // -1 and 0 are the Android result codes for OK and cancelled. An OK result with a
            // missing or zero-length file falls to the failure branch, which deletes the file and
            // calls onFailed.
            if (resultCode == -1 && value != null && value.isFile && value.length() > 0L) {
                AppLog.i("ImageCropper", "crop ok: ${value.absolutePath} (${value.length()} bytes)")
                val absolutePath = value.absolutePath
                onCropped(absolutePath)
            } else if (resultCode == 0) {
                AppLog.w("ImageCropper", "crop cancelled by user")
                if (value != null) {
                    // A failed delete is ignored, so onCancelled still runs.
                    runCatching { value.delete() }
                }
                onCancelled()
            } else {
                // A missing extra, or one that is not a Throwable, yields null, which is logged as
                // "null".
                val error = runCatching {
                    result.d?.getSerializableExtra("com.yalantis.ucrop.Error") as Throwable?
                }.getOrNull()
                val message = error?.message ?: "null"
                AppLog.e("ImageCropper", "crop failed: resultCode=$resultCode err=$message", error)
                if (value != null) {
                    runCatching { value.delete() }
                }
                onFailed()
            }
            Unit
        }
        /* Kind 3 stays out: app.settings.SettingsViewModel and its switch job d0.a2_2(view model, key,
        key, enabled) are defined in no first-commit file and this is their only caller, so which setting the
        two strings name and where it is stored can't be told. Kind 4 stays out: it is the items
        content of a LazyList whose row is app.mcp.EntryItemLambda kind 1, a content lambda of an
        entry row composable the tree lacks (defined in no first-commit file), so the row can't be written.
        3 -> {
            val scope = p1 as m7.c_2
            val viewModel = p2 as SettingsViewModel
            val first = p3 as String
            val second = p4 as String
            val enabled = it as Boolean
            h7.c0_2.x(scope, null, null, d0.a2_2(viewModel, first, second, enabled, null), 3)
            Unit
        }
        4 -> {
            val itemsState = p1 as p0.e2_2<*>
            val onItemClick = p2 as Function1<*, *>
            val firstState = p3 as p0.t0_2<*>
            val secondState = p4 as p0.t0_2<*>
            val scope = it as y.g_2
            val value = itemsState.value as List<*>
            val keySource = kotlinx.serialization.descriptors.a_2(4)
            val size = value.size
            val keyFactory = m0.n4_2(keySource, 11, value)
            val contentType = ListLookupLambda(5, value)
            val itemContent = EntryItemLambda(value, onItemClick, firstState, secondState, 1)
            scope.b(size, keyFactory, contentType, x0.a_2(true, -632812321, itemContent))
            Unit
        }
        */
        5 -> {
            val toolId = p1 as String
            val viewModel = p2 as ChatViewModel
            // The ref is shared across all messages, so at most one invocation in the whole list
            // changes. The caller can read the ref afterwards to find out which one.
            val firstPending = p3 as Ref.ObjectRef<ToolInvocation?>
            val status = p4 as String
            val msgs = it as List<Message>
            msgs.map { message ->
                val invocations = message.toolInvocations.map { invocation ->
                    // Only the first pending invocation with this id is updated
                    if (invocation.id == toolId && !viewModel.finishedToolIds.contains(toolId)
                        && invocation.status == "pending_approval" && firstPending.element == null
                    ) {
                        firstPending.element = invocation
                        invocation.copy(state = status)
                    } else {
                        invocation
                    }
                }
                // Every message is copied, even when none of its invocations changed.
                message.copy(toolInvocations = invocations)
            }
        }
        else -> {
            val toolId = p1 as String
            val viewModel = p2 as ChatViewModel
            val status = p3 as String
            val output = p4 as String?
            val msgs = it as List<Message>
            msgs.map { message ->
                if (message.toolInvocations.any { invocation -> invocation.id == toolId }) {
                    val invocations = message.toolInvocations.map { invocation ->
                        if (invocation.id == toolId && !viewModel.finishedToolIds.contains(toolId)
                            && invocation.status != "cancelled"
                        ) {
                            // Finished ids and cancelled invocations are skipped. A null output
                            // keeps the prior result. With status "error" and output "timeout",
                            // both result and error become "timeout".
                            invocation.copy(
                                state = status,
                                result = output ?: invocation.result,
                                error = if (status == "error") output else invocation.error
                            )
                        } else {
                            invocation
                        }
                    }
                    message.copy(toolInvocations = invocations)
                } else {
                    message
                }
            }
        }
    }
}
