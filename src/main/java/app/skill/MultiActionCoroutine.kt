@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.skill

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.MutationInterruptedException
/* Left out with case 5:
import androidx.compose.animation.core.Mutator
*/
import androidx.compose.animation.core.MutatorMutex
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.PressGestureScopeImpl
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.storage.StorageUtils
import app.skills.SkillParser
import app.crash.AppLog
import app.mcp.McpClient
import app.mcp.McpToolResult
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.skills.Skill
import com.jaltaRix.carter.data.storage.CompletedDownload
import com.jaltaRix.carter.data.utils.IdGenerator
import com.jaltaRix.carter.data.utils.JsonFormat
import java.io.ByteArrayInputStream
import java.util.concurrent.CancellationException
import java.util.zip.ZipInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * One suspend lambda whose body is picked by caseId. The six slots hold captured values whose type
 * and meaning depend on the case. A caller passing values that don't match the casts below gets a
 * ClassCastException only when the body runs.
 */
class MultiActionCoroutine : SuspendLambda, Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label: Int = 0
    val caseId: Int
    var slot0: Any? = null
    var slot1: Any? = null
    var slot2: Any? = null
    var slot3: Any? = null
    val slot4: Any?
    val slot5: Any?

    constructor(
        slot0: Any?,
        slot1: Any?,
        slot2: Any?,
        slot3: Any?,
        slot4: Any?,
        slot5: Any?,
        completion: Continuation<Any?>?,
        caseId: Int
    ) : super(2, completion) {
        this.caseId = caseId
        this.slot0 = slot0
        this.slot1 = slot1
        this.slot2 = slot2
        this.slot3 = slot3
        this.slot4 = slot4
        this.slot5 = slot5
    }

    constructor(
        slot1: Any?,
        slot2: Any?,
        slot3: Any?,
        slot4: Any?,
        slot5: Any?,
        completion: Continuation<Any?>?,
        caseId: Int
    ) : super(2, completion) {
        this.caseId = caseId
        this.slot1 = slot1
        this.slot2 = slot2
        this.slot3 = slot3
        this.slot4 = slot4
        this.slot5 = slot5
    }

    constructor(
        slot2: Any?,
        slot3: Any?,
        slot4: Any?,
        slot5: Any?,
        completion: Continuation<Any?>?,
        caseId: Int
    ) : super(2, completion) {
        this.caseId = caseId
        this.slot2 = slot2
        this.slot3 = slot3
        this.slot4 = slot4
        this.slot5 = slot5
    }
    /* Left out with case 5.

    /**
     * Used only for case 5. The scope it runs in is set later by create.
     */
    constructor(
        mutatorMutex: MutatorMutex,
        block: suspend () -> Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        this.caseId = 5
        this.slot4 = mutatorMutex
        this.slot5 = block
    }
    */

    /**
     * Label 0 starts the body exactly once. If the body suspends, it later resumes this object
     * with label 1, and that result is passed on unchanged. Any other label means resume was
     * called on an instance that was never started.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                // The label is advanced before the body starts, so the resumption from the body
                // lands in the pass-through branch instead of starting the body again.
                label = 1
                val body: suspend () -> Any? = {
                    when (caseId) {
                        /* Case 0 (androidx.compose.ui.platform.WindowRecomposer's recompose loop) is a library internal: left out.
                        0 -> {
                            val scope = slot0 as CoroutineScope
                            val lifecycleOwner = slot3 as LifecycleOwner
                            var scaleJob: Job? = null
                            try {
                                val holder = (slot1 as Ref.ObjectRef<ScaleHolder?>).element
                                if (holder != null) {
                                    val scaleFlow = UiScaleFlow.get((slot5 as View).context.applicationContext)
                                    holder.scale.set(scaleFlow.value.toFloat())
                                    // Keeps the holder in sync with later changes of the system scale
                                    scaleJob = scope.launch {
                                        scaleFlow.collect { holder.scale.set(it.toFloat()) }
                                    }
                                }
                                (slot2 as Recomposer).runRecomposeAndApplyChanges()
                            } finally {
                                // Runs on normal end, on failure and on cancellation, so the scale
                                // collector and the lifecycle observer never outlive
                                // recomposition.
                                scaleJob?.cancel()
                                lifecycleOwner.lifecycle.removeObserver(slot4 as LifecycleObserver)
                            }
                            Unit
                        }
                        */
                        1 -> {
                            val context = slot1 as Context
                            val fileName = slot3 as String
                            // A failed save is logged and reported instead of thrown. Its message,
                            // or the file name if it has none, goes to the failure callback.
                            val savedResult = runCatching {
                                StorageUtils.saveApkToDownloads(context, (slot2 as CompletedDownload).file, fileName)
                            }
                            val saveError = savedResult.exceptionOrNull()
                            if (saveError != null) {
                                AppLog.error("Update", "publish update to Downloads failed", saveError)
                            }
                            val savedPath = savedResult.getOrNull()
                            val onPublished = slot4 as (String) -> Unit
                            val onPublishFailed = slot5 as (String) -> Unit
                            // Both callbacks always run on the main thread.
                            withContext(Dispatchers.Main) {
                                if (savedPath != null) {
                                    onPublished(savedPath)
                                } else {
                                    onPublishFailed(saveError?.message ?: fileName)
                                }
                            }
                            Unit
                        }
                        2 -> {
                            val parseResult = runCatching {
                                val content = withContext(Dispatchers.IO) {
                                    (slot0 as MutableState<String>).value
                                }
                                SkillParser.parse(content, "imported-skill")
                                    ?: throw IllegalStateException("invalid frontmatter")
                            }
                            (slot1 as MutableState<Boolean>).value = false

                            val context = slot2 as Context
                            val onImported = slot3 as (Skill) -> Unit
                            val parsed = parseResult.getOrNull()
                            if (parsed != null) {
                                // A skill without a name or description is rejected with an error
                                // message, and the dialog state is left unchanged.
                                if (parsed.name.isBlank() || parsed.description.isBlank()) {
                                    (slot4 as MutableState<String?>).value = context.getString(R.string.skill_import_failed_meta)
                                } else {
                                    (slot5 as MutableState<Boolean>).value = false
                                    onImported(Skill(
                                        id = IdGenerator.newId(),
                                        name = parsed.name,
                                        description = parsed.description,
                                        body = parsed.body
                                    ))
                                }
                            } else {
                                val parseError = parseResult.exceptionOrNull()
                                (slot4 as MutableState<String?>).value = parseError?.message ?: context.getString(R.string.skill_import_failed)
                            }
                            Unit
                        }
                        3 -> {
                            val context = slot0 as Context
                            val onBundleImported = slot1 as (String, Map<String, ByteArray>) -> Unit
                            val onImported = slot2 as (String) -> Unit
                            val uri = slot3 as Uri
                            val onSkillImported = slot4 as (Skill) -> Unit
                            val onError = slot5 as (String) -> Unit
                            try {
                                val bytes = withContext(Dispatchers.IO) {
                                    context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                                } ?: throw IllegalStateException(context.getString(R.string.skill_import_failed_read))
                                val text = String(bytes, Charsets.UTF_8)
                                // Anything without the zip signature "PK" is read as a single skill file
                                if (bytes.size < 4 || bytes[0] != 80.toByte() || bytes[1] != 75.toByte()) {
                                    val lastPathSegment = uri.lastPathSegment
                                    val parsed = SkillParser.parse(
                                        text,
                                        if (lastPathSegment != null) {
                                            // For example a last segment "docs/my-skill.md" gives
                                            // the fallback name "my-skill". Without a segment, a
                                            // timestamp-based name is used.
                                            lastPathSegment.substringAfterLast('/', lastPathSegment).removeSuffix(".md")
                                        } else {
                                            "skill_" + System.currentTimeMillis()
                                        }
                                    ) ?: throw IllegalStateException(context.getString(R.string.skill_import_failed_empty))
                                    if (parsed.name.isBlank() || parsed.description.isBlank()) {
                                        throw IllegalStateException(context.getString(R.string.skill_import_failed_meta))
                                    }
                                    onSkillImported(Skill(
                                        id = IdGenerator.newId(),
                                        name = parsed.name,
                                        description = parsed.description,
                                        body = parsed.body
                                    ))
                                    onImported(parsed.name)
                                } else {
                                    val files = LinkedHashMap<String, ByteArray>()
                                    ZipInputStream(ByteArrayInputStream(bytes)).use { zip ->
                                        while (true) {
                                            val entry = zip.nextEntry ?: break
                                            if (!entry.isDirectory) {
                                                val parts = entry.name.replace('\\', '/').trimStart('/')
                                                    .split('/')
                                                    .filter { !it.isBlank() && it != "." }
                                                // Entries that climb out of the archive root are skipped
                                                if (parts.none { it == ".." } && parts.isNotEmpty()) {
                                                    // A name seen twice overwrites the earlier bytes but
                                                    // keeps its first position in the map. For example
                                                    // "\\a\\./b/SKILL.md" is stored as "a/b/SKILL.md".
                                                    files[parts.joinToString("/")] = zip.readBytes()
                                                }
                                            }
                                            zip.closeEntry()
                                        }
                                    }
                                    // The first SKILL.md in archive order wins, at any depth. An
                                    // archive without one is rejected with the metadata message.
                                    val skillPath = files.keys.firstOrNull {
                                        it.substringAfterLast('/', it).equals("SKILL.md", ignoreCase = true)
                                    } ?: throw IllegalStateException(context.getString(R.string.skill_import_failed_meta))
                                    val skillText = String(files.getValue(skillPath), Charsets.UTF_8)
                                    val folder = skillPath.substringBeforeLast('/', skillPath)
                                    val parsed = SkillParser.parse(skillText, folder.substringAfterLast('/', folder))
                                        ?: throw IllegalStateException(context.getString(R.string.skill_import_failed_empty))
                                    if (parsed.name.isBlank() || parsed.description.isBlank()) {
                                        throw IllegalStateException(context.getString(R.string.skill_import_failed_meta))
                                    }
                                    // Paths are handed on relative to the skill file's folder
                                    val skillDir = if ('/' in skillPath) skillPath.substringBeforeLast('/') + "/" else ""
                                    onBundleImported(
                                        parsed.name,
                                        files.mapKeys { (key, _) -> key.removePrefix(skillDir) }
                                    )
                                    onImported(parsed.name)
                                }
                            } catch (e: CancellationException) {
                                throw e
                            } catch (e: Exception) {
                                // Every failure, including a read that returns no stream, ends
                                // here as one formatted message. An exception without a message is
                                // formatted with an empty string.
                                onError(context.getString(R.string.skill_import_failed, e.message ?: ""))
                            }
                            Unit
                        }
                        /* Cases 4 and 5 are library internals no app code starts (animateValueAsState's
                        channel loop, MutatorMutex.mutate): left out.
                        4 -> {
                            val scope = slot0 as CoroutineScope
                            val targets = slot2 as Channel<Any?>
                            val animatable = slot3 as Animatable<Any?, AnimationVector>
                            val animationSpec = slot4 as MutableState<AnimationSpec<Any?>>
                            val listener = slot5 as MutableState<((Any?) -> Unit)?>
                            // The loop ends only when the channel is closed. Each target animates
                            // in its own coroutine, and a newer animateTo cancels the running one.
                            for (target in targets) {
                                // Skip ahead to the newest target if more arrived meanwhile
                                val newTarget = targets.tryReceive().getOrNull() ?: target
                                // The comparison is made inside the launched coroutine, so it sees
                                // the target of whatever animation is current at that moment.
                                scope.launch {
                                    if (newTarget != animatable.targetValue) {
                                        animatable.animateTo(newTarget, animationSpec.value)
                                        // An interrupted animateTo throws, so the listener only
                                        // hears about animations that reached their target.
                                        listener.value?.invoke(animatable.value)
                                    }
                                }
                            }
                            Unit
                        }
                        5 -> {
                            val scope = slot3 as CoroutineScope
                            val mutatorMutex = slot4 as MutatorMutex
                            val block = slot5 as suspend () -> Any?
                            val mutator = Mutator(scope.coroutineContext[Job]!!)
                            val currentMutator = mutatorMutex.currentMutator
                            while (true) {
                                val current = currentMutator.get()
                                // All mutations share one priority, so a running one can always be interrupted
                                if (current != null && 1 - 1 < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                                // Retried until this mutator is installed. The one it replaced is
                                // cancelled with MutationInterruptedException, so it unwinds and
                                // gives up the mutex this one then waits for.
                                if (currentMutator.compareAndSet(current, mutator)) {
                                    current?.job?.cancel(MutationInterruptedException())
                                    break
                                }
                            }
                            mutatorMutex.mutex.withLock {
                                try {
                                    block()
                                } finally {
                                    // Clears the slot only if it still holds this mutator, so a
                                    // newer mutation that already took over is left in place.
                                    currentMutator.compareAndSet(mutator, null)
                                }
                            }
                        }
                        */
                        6 -> {
                            val client = slot2 as McpClient
                            val argumentsJson = slot3 as String
                            val config = slot4 as McpServerConfig
                            val toolName = slot5 as String

                            val arguments = runCatching {
                                // Blank or unparsable arguments, or JSON that is not an object,
                                // are sent as an empty object instead of failing the call.
                                JsonFormat.json.parseToJsonElement(if (argumentsJson.isBlank()) "{}" else argumentsJson).jsonObject
                            }.getOrDefault(JsonObject(emptyMap()))
                            val toolResult = runCatching {
                                val response = client.request(config, "tools/call", buildJsonObject {
                                    put("name", toolName)
                                    put("arguments", arguments)
                                })
                                // Only the exact strings "true" and "false" are read. A missing,
                                // null or other value counts as not an error.
                                val isError = response["isError"]?.jsonPrimitive?.contentOrNull?.toBooleanStrictOrNull() ?: false
                                // The last flag is the inverse of the response's isError.
                                McpToolResult(client.extractText(response), null, !isError)
                            }
                            val error = toolResult.exceptionOrNull()
                            if (error != null) {
                                AppLog.error(
                                    "Mcp",
                                    "callTool failed ${config.name}/$toolName: ${error.message}",
                                    error
                                )
                                // A failed request is returned as a result with its message, never
                                // thrown, so the caller always gets a McpToolResult.
                                McpToolResult("", error.message ?: "unknown error", false)
                            } else {
                                toolResult.getOrNull()
                            }
                        }
                        else -> {
                            val scope = slot0 as CoroutineScope
                            val pointerInputScope = slot1 as PointerInputScope
                            val pressScope = PressGestureScopeImpl(pointerInputScope)
                            val onPress = slot2 as suspend PressGestureScope.(Offset) -> Unit
                            val onTap = slot5 as ((Offset) -> Unit)?
                            pointerInputScope.awaitEachGesture {
                                val down = awaitFirstDown()
                                down.consume()
                                // onPress runs in its own coroutine so the gesture loop can keep
                                // waiting for the up event while it runs.
                                scope.launch { pressScope.reset() }
                                scope.launch { pressScope.onPress(down.position) }
                                val up = waitForUpOrCancellation()
                                // A null up means the gesture was cancelled, for example the
                                // pointer left or the event was consumed elsewhere, so no tap is
                                // reported.
                                if (up != null) {
                                    up.consume()
                                    scope.launch { pressScope.release() }
                                    onTap?.invoke(up.position)
                                } else {
                                    scope.launch { pressScope.cancel() }
                                }
                            }
                        }
                    }
                }
                return body.startCoroutineUninterceptedOrReturn(this)
            }
            1 -> return result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }

    /**
     * Each start gets a fresh copy. For cases 2 and 3 all six captured values are copied and the
     * scope argument is dropped. For case 5 the scope goes into slot3. For every other case it
     * goes into slot0, replacing whatever was there.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseId) {
            2, 3 -> MultiActionCoroutine(slot0, slot1, slot2, slot3, slot4, slot5, continuation, caseId)
            4, 6 -> MultiActionCoroutine(slot2, slot3, slot4, slot5, continuation, caseId).also { it.slot0 = value }
            /* Case 5 (MutatorMutex.mutate) is a library internal no app code starts: left out.
            5 -> MultiActionCoroutine(slot4 as MutatorMutex, slot5 as suspend () -> Any?, continuation).also { it.slot3 = value }
            */
            else -> MultiActionCoroutine(slot1, slot2, slot3, slot4, slot5, continuation, caseId).also { it.slot0 = value }
        }
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        // The call runs on a fresh copy from create, never on this instance, so one lambda object
        // can be invoked many times and each run keeps its own label.
        return (create(p1, p2) as MultiActionCoroutine).invokeSuspend(Result.success(Unit))
    }
}
