package app.chat

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.snapshotFlow
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpDeleteTask
import com.jaltaRix.carter.data.mcp.McpRepository
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.Conversation
import app.attachments.AttachmentLoadTask
import app.core.CopyTarget
import app.core.ProviderType
import app.core.type
import app.db.DatabaseHolder
import app.edit.ConversationUpdate
import app.skill.updateById
import app.skill.updateConversation
import app.exec.CommandRunner
import app.files.FileStore
// import app.gestures.TapAction (a function left out)
import app.skill.ChatScope
import app.skill.DefaultModelSelection
import app.skill.ProviderModelsUpdate
import app.skill.trySend
import app.skill.update
import app.skill.TaskRunner
import app.skill.pending
import app.skill.r
import app.skill.requestAuxText
// import app.stream.AuxRequests (a function left out)
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer

@Suppress("UNCHECKED_CAST")
object ChatActionCoroutine {

    /* Library: androidx.compose.ui SessionMutex.withSessionCancellingPrevious (Session).
    /** Starts a new session, cancelling and awaiting the previous one before running [session]. */
    suspend fun <R> CoroutineScope.runSessionCancellingPrevious(
        sessionInitializer: (CoroutineScope) -> Any?,
        currentSession: AtomicReference<Session?>,
        session: suspend (Any?) -> R
    ): R {
        // sessionInitializer runs before the previous session is cancelled, so it must not depend
        // on that session having stopped.
        val newSession = Session(coroutineContext.job, sessionInitializer(this))
        // The new session is published before the old one is cancelled, and cancelAndJoin waits
        // for the old job to finish, so two sessions never run their bodies at once. The old
        // session's finally then finds a different holder value and leaves it alone.
        currentSession.getAndSet(newSession)?.job?.cancelAndJoin()
        try {
            return session(newSession.value)
        } finally {
            // Clear the holder only while it still holds this session
            while (!currentSession.compareAndSet(newSession, null) && currentSession.get() === newSession) {
            }
        }
    }

    */
    suspend fun ProduceStateScope<Any?>.loadAttachment(context: Context, attachment: Attachment) {
        value = withContext(
            Dispatchers.IO,
            AttachmentLoadTask(context, attachment, null, 1) as suspend CoroutineScope.() -> Any?
        )
    }

    /* Library: androidx.compose.foundation gesture coroutine scope (awaitGestures) and
       androidx.compose.ui.scrollcapture ComposeScrollCaptureCallback (captureScrollImage).
    suspend fun b2.e1_2.awaitGestures(onEvent: (Any?) -> Unit, observer: f0.c_2, state: f0.q_2): Nothing =
        coroutineScope(d0.a0_2(this, onEvent, observer, state, null, 3) as suspend CoroutineScope.() -> Nothing)

    suspend fun captureScrollImage(
        callback: g2.d_2,
        session: ScrollCaptureSession,
        captureArea: Rect,
        onComplete: Consumer<Rect>
    ) {
        val result: v2.i_2 = g2.d_2.a(
            callback,
            session,
            v2.i_2(captureArea.left, captureArea.top, captureArea.right, captureArea.bottom)
        )
        onComplete.accept(i1.m0_2.y(result))
    }

    */
    /** Shows the "copied" indicator for a moment (unless skipped), then reports the target. */
    suspend fun showCopiedThenNotify(
        onDone: (String) -> Unit,
        target: CopyTarget,
        skipIndicator: MutableState<Boolean>,
        indicatorVisible: MutableState<Boolean>
    ) {
        // The skip path still waits the same 250 ms that follows hiding the indicator, so onDone
        // fires after the same tail in both paths.
        if (skipIndicator.value) {
            delay(250L)
            onDone(target.text)
            return
        }
        indicatorVisible.value = true
        // Shown for 2000 ms, then 250 ms more before onDone, 2250 ms in total.
        delay(2000L)
        indicatorVisible.value = false
        delay(250L)
        onDone(target.text)
    }

    suspend fun deleteMcpServer(repository: McpRepository, serverId: String, context: Context, onDeleted: () -> Unit) {
        w.f_2.d(DatabaseHolder.get(repository.context), McpDeleteTask(repository, serverId, null) as suspend () -> Unit)
        // The toast appears only after the delete task has finished.
        Toast.makeText(context, context.getString(R.string.mcp_deleted), Toast.LENGTH_SHORT).show()
        onDeleted()
    }

    suspend fun syncMcpServer(
        sync: suspend (McpServerConfig) -> Result<Int>,
        config: McpServerConfig,
        context: Context,
        syncing: MutableState<Boolean>
    ) {
        val result = sync(config)
        if (result.isSuccess) {
            Toast.makeText(context, context.getString(R.string.mcp_synced, result.getOrThrow()), Toast.LENGTH_SHORT)
                .show()
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            // A failure without a message still shows the toast, with an empty detail.
            Toast.makeText(context, context.getString(R.string.mcp_sync_failed, error.message ?: ""), Toast.LENGTH_LONG)
                .show()
        }
        syncing.value = false
    }

    /* Library: kotlinx.coroutines.flow SharingStarted/launchSharing (applySharingCommand,
       launchSharing) and androidx.compose.foundation TapGestureDetector (detectTaps: awaitEachGesture
       over the press scope's mutex; TapAction is its gesture lambda).
    suspend fun applySharingCommand(
        command: SharingCommand,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?
    ) {
        when (command) {
            SharingCommand.START -> upstream.collect(shared)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE ->
                if (initialValue === k7.n0_2.a) {
                    shared.resetReplayCache()
                } else {
                    shared.tryEmit(initialValue)
                }
        }
    }

    suspend fun launchSharing(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?
    ) {
        if (started === k7.q0_2.a) {
            upstream.collect(shared)
            return
        }
        if (started !== k7.q0_2.b) {
            // collectLatest cancels the running upstream collection when a new command arrives, so
            // STOP ends collection. distinctUntilChanged keeps a repeated START from restarting
            // it.
            started.command(shared.subscriptionCount).distinctUntilChanged().collectLatest {
                applySharingCommand(it, upstream, shared, initialValue)
            }
            return
        }
        // Wait for the first subscriber before collecting
        shared.subscriptionCount.first(k7.e0_2(2, null) as suspend (Int) -> Boolean)
        upstream.collect(shared)
    }

    suspend fun u1.b0_2.detectTaps(mutex: m7.c_2, context: Context, onTap: () -> Unit) {
        v.x1_2.d(this, TapAction(mutex, context, onTap, null))
    }

    */
    suspend fun runCommand(context: Context, runner: CommandRunner, command: String) {
        // A thrown exception is treated the same as a false result.
        val succeeded = runCatching { runner.run(command) }.getOrDefault(false)
        if (!succeeded) {
            Toast.makeText(context, context.getString(R.string.common_exec_error), Toast.LENGTH_SHORT).show()
        }
    }

    /* Library: androidx.compose.animation.core Animatable target animation (animateToTarget) and
       the Transition frame loop (runFrames).
    suspend fun animateToTarget(
        target: Any?,
        animatable: s.c_2,
        animationSpec: State<s.j>,
        listener: State<((Any?) -> Unit)?>
    ) {
        // Already at the target: nothing animates and the listener is not called.
        if (target == animatable.e.value) {
            return
        }
        s.c_2.c(animatable, target, animationSpec.value)
        listener.value?.invoke(animatable.d())
    }

    suspend fun CoroutineScope.runFrames(toolingOverride: MutableState<*>, transition: s.g0_2) {
        val durationScale = Ref.FloatRef()
        durationScale.element = 1.0f
        while (true) {
            val context = currentCoroutineContext()
            if (context[b2.h2_2.c] != null) {
                throw ClassCastException()
            }
            context.monotonicFrameClock.withFrameNanos(
                d0.d0_2(toolingOverride, transition, durationScale, this, 1) as (Long) -> Unit
            )
            // Animations are disabled: wait until the duration scale becomes positive again
            if (durationScale.element == 0.0f) {
                snapshotFlow(a2.j0(26, this) as () -> Float).first(s.f0_2(2, null) as suspend (Float) -> Boolean)
            }
        }
    }

    */
    /** Decodes the image downsampled to [maxSize], stores it as JPEG and returns the file path, or null on failure. */
    fun compressImage(context: Context, uri: Uri, maxSize: Int, fileName: String): String? = runCatching {
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var outWidth = bounds.outWidth
        var outHeight = bounds.outHeight
        var sampleSize = 1
        // Halves the size while another halving would still leave one side at or above maxSize.
        // With a 4000x3000 image and maxSize 1024, one halving gives 2000x1500 and the next would
        // give 1000x750, so sampleSize is 2. If the bounds could not be read, the size is not
        // positive and sampleSize stays 1.
        if (outWidth > 0 && outHeight > 0) {
            while (true) {
                outWidth /= 2
                if (outWidth < maxSize && outHeight / 2 < maxSize) {
                    break
                }
                sampleSize *= 2
                outHeight /= 2
            }
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        // The first stream was used up by the bounds pass, so the URI is opened again for the real
        // decode.
        val stream = context.contentResolver.openInputStream(uri) ?: return@runCatching null
        val bitmap = stream.use { BitmapFactory.decodeStream(it, null, options) } ?: return@runCatching null
        val width = bitmap.width
        val height = bitmap.height
        val max = Math.max(width, height)
        val scaled = if (max <= maxSize) {
            bitmap
        } else {
            // The 2000x1500 decode scales by 1024/2000 = 0.512 to 1024x768.
            val factor = maxSize.toFloat() / max
            val scaledWidth = (width * factor).toInt()
            val scaledHeight = (height * factor).toInt()
            Bitmap.createScaledBitmap(
                bitmap,
                if (scaledWidth < 1) 1 else scaledWidth,
                if (scaledHeight < 1) 1 else scaledHeight,
                true
            )
        }
        val file = FileStore.newFile(context, fileName)
        FileOutputStream(file).use { scaled.compress(Bitmap.CompressFormat.JPEG, 92, it) }
        // When no scaling happened, scaled is the decoded bitmap, so the recycle below frees it
        // once.
        if (scaled !== bitmap) {
            bitmap.recycle()
        }
        scaled.recycle()
        file.absolutePath
    }.getOrNull()

    /** Waits for the runner's pending work, runs [block] and unregisters the job under [key]. */
    suspend fun runAfterPending(runner: TaskRunner, block: suspend () -> Unit, key: String, job: Ref.ObjectRef<Job?>) {
        try {
            runner.pending?.r()
            block()
        } finally {
            // The two-argument remove drops the entry only while it still maps to this job, so a
            // newer job registered under the same key is kept. job.element must be set before this
            // block ends, or the finally throws.
            runner.jobs.remove(
                key,
                job.element ?: throw UninitializedPropertyAccessException("lateinit property job has not been initialized")
            )
        }
    }

    suspend fun updateConversationSet(chat: ChatScope, conversationId: String, values: LinkedHashSet<*>, value: String) {
        chat.conversationRepo.updateById(conversationId, ConversationUpdate(values, 21, value))
    }

    suspend fun generateTitle(conversation: Conversation, chat: ChatScope, model: String, conversationId: String) {
        val transcript = h6.n_2.J0(conversation.messages, 4)
            .joinToString("\n\n", transform = kotlinx.serialization.descriptors.a_2(17))
        // The title language follows the device's default locale.
        val prompt = "Summarize the following conversation into a short title.\nReply with the title only, no punctuation, max 10 characters.\nUse this language: " +
            Locale.getDefault().displayName + "\n\n" + transcript
        val title = requestAuxText(chat, model, prompt, conversationId)
        // A blank reply counts as a failure and sends the failure signal instead of renaming.
        if (title != null && !title.isBlank()) {
            chat.conversationRepo.updateConversation(conversationId, null, ConversationUpdate(conversation, 22, title))
        } else {
            chat.auxSignal.trySend("title:" + chat.appContext().getString(R.string.aux_title_failed))
        }
    }

    suspend fun fetchModels(chat: ChatScope, providerId: String) {
        val currentCtx = chat.appContext()
        var providers = chat.settingsRepo.providers.first()
        val provider = providers.firstOrNull { it.id == providerId } ?: return
        val guard = chat.modelsFetchLock
        // Set only once the provider is known, and cleared in finally, including on errors and on
        // the early return when updateProvider gives null.
        guard.value = providerId
        try {
            val models = when (provider.type()) {
                ProviderType.CLAUDE -> chat.apiClient.fetchClaudeModels(provider)
                else -> chat.apiClient.fetchModels(provider)
            }
            if (models.isEmpty()) {
                chat.modelsSignal.trySend(currentCtx.getString(R.string.models_none_returned))
            } else {
                val modelList = models.toList()
                val updated = chat.settingsRepo.updateProvider(providerId, ProviderModelsUpdate(1, modelList)) ?: return
                // Select this provider's models by default when no model has been chosen yet
                if (chat.selection.value.model.isBlank() &&
                    (chat.selection.value.providerId == providerId || chat.selection.value.providerId.isBlank())
                ) {
                    chat.settingsStore.update(DefaultModelSelection(providerId, updated))
                }
                chat.modelsSignal.trySend(currentCtx.getString(R.string.models_fetched, modelList.size))
            }
        } catch (t: Exception) {
            chat.errorFlow.value = currentCtx.getString(R.string.error_fetch_models, provider.name, t.message ?: "")
        } finally {
            guard.value = null
        }
    }

    /* streamAux can't be written: its one line hands AuxRequests.send an R8-merged lambda
       (io.ktor.client.plugins.sse.b_2 kind 7 over text and onEvent) whose body no file holds, so what
       send streams and what reaches onEvent can't be told; nothing calls it. Aux replies run through
       the built AuxOcrHelper.requestAuxText/runAuxCompletion.
    suspend fun streamAux(chat: ChatScope, requestId: String, text: String, onEvent: (Any?) -> Unit) {
        AuxRequests.send(chat, requestId, io.ktor.client.plugins.sse.b_2(7, text, onEvent))
    }

    */
    /* Library: androidx.compose.foundation ContentInViewNode bring-into-view request loop.
    suspend fun CoroutineScope.bringIntoView(node: v.i_2, area: v.z1_2, request: v.d_2) {
        val requests = node.y
        val job = coroutineContext.job
        var cancellation: CancellationException? = null
        try {
            node.D = true
            node.w.e(t.t0_2.Default, d0.a0_2(area, node, request, job, null, 9))
            requests.e()
        } catch (e: CancellationException) {
            // Only cancellation is passed on to requests.b; a normal finish passes null.
            cancellation = e
            throw e
        } finally {
            node.D = false
            requests.b(cancellation)
            node.B = false
        }
    }
    */
}
