package app.debug

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
// import androidx.lifecycle.viewModelScope (a branch left out)
// import app.chat4.ChatViewModelSuspendLambda (a branch left out)
import app.chat.StateHolder
import app.chat.conversationId
// import app.chat.ui.CallbackDispatcher (a branch left out)
import app.chat.ui.SortComparator
import app.crash.AppLog
import app.crash.LogLevel
import app.navigation.AppLogger
import app.navigation.ItemModel
import app.options.ModeOption
import app.util.IdGenerator
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.MessageSegment.Text
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.update.UpdateInfo
// import kotlinx.coroutines.launch (a branch left out)
// import kotlinx.serialization.json.Json (a branch left out)
// import kotlinx.serialization.json.JsonNamingStrategy (a branch left out)
// import kotlinx.serialization.descriptors.SerialDescriptor (a branch left out)
// import kotlinx.serialization.SealedClassSerializer (a branch left out)
// import kotlinx.serialization.internal.EnumSerializer (a branch left out)
// import kotlinx.serialization.internal.ObjectSerializer (a branch left out)
// import kotlinx.serialization.json.internal.JsonNamesMapKt (a branch left out)
// import io.ktor.client.engine.okhttp.OkHttpEngineKt (a branch left out)
// import io.ktor.http.Url (a branch left out)
// import io.ktor.http.content.OutgoingContent (a branch left out)
// import io.ktor.websocket.WebSocketExtensionFactory (a branch left out)
// import io.ktor.websocket.WebSocketExtensionsConfig (a branch left out)
// import kotlin.coroutines.CoroutineContext (a branch left out)
// import kotlin.jvm.internal.Ref (a branch left out)
// import okhttp3.internal.http2.ErrorCode (a branch left out)
// import okhttp3.internal.http2.Http2Connection (a branch left out)
// import okhttp3.internal.http2.Http2Stream (a branch left out)
// import okhttp3.internal.http2.Settings (a branch left out)
// import okhttp3.internal.platform.Platform (a branch left out)
// import java.io.IOException (a branch left out)

/** Runs one of several small captured actions, chosen by [branch]. */
internal class MultiActionLambda(
    private val payload: Any?,
    private val branch: Int,
    private val source: Any?,
) : () -> Any? {

    constructor(payload: String?, branch: Int, source: Any?) : this(payload as Any?, branch, source)

    /**
     * Each branch casts payload and source to the types its caller pairs with that branch number;
     * a mismatched pair throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (branch) {
            0 -> {
                val scope = payload as String
                val value = source as MutableState<String?>
                value.value = null
                // Only the exact scope "main" throws on the calling thread, so the exception
                // leaves invoke; any other scope crashes a new background thread instead.
                if (scope == "main") {
                    AppLog.info("CrashTest", "trigger java crash on main thread")
                    throw RuntimeException("MiniiChat Next Debug crash test (main thread)")
                } else {
                    AppLog.info("CrashTest", "trigger java crash on background thread")
                    Thread(CrashTestThread()).start()
                }
            }
            1 -> {
                val level = payload as LogLevel?
                val value = source as MutableState<LogLevel?>
                value.value = level
            }
            /* Branch 2 stays out: ChatViewModelSuspendLambda's kind 6 is its last branch,
            ChatHelpers.runConversationOp(vm, id, kotlinx.serialization.descriptors.a_2(23)); neither
            runConversationOp nor a_2's kind 23 is defined in any first-commit file, so what runs on the text
            can't be told.
            2 -> {
                val vm = payload as StateHolder
                val text = (source as () -> String).invoke()
                vm.viewModelScope.launch(block = ChatViewModelSuspendLambda(vm, text, null, 6))
            }
            */
            3 -> {
                val registry = payload as ItemModel
                val navigator = source as AppLogger
                val serverId = navigator.currentDestination().route
                val matching = registry.handlers.entries.filterTo(ArrayList()) { "McpBuiltIn" == serverId }
                // Registered handlers get the first chance to consume the back action.
                var handled = false
                // Handlers are tried in SortComparator(1) order, and the first one returning true
                // stops the loop.
                for (entry in matching.sortedWith(SortComparator(1))) {
                    if (entry.value.onBack()) {
                        handled = true
                        break
                    }
                }
                // A missing fallback counts as not handled, the same as one returning false.
                if (!handled) {
                    handled = registry.fallback.value?.invoke() ?: false
                }
                if (!handled) {
                    val backStack = navigator.backStack
                    // The last entry is never popped, so the back stack always keeps at least one
                    // destination.
                    if (backStack.size > 1) {
                        backStack.removeAt(backStack.lastIndex)
                    }
                }
            }
            4 -> {
                val vm = payload as StateHolder
                val state = source as MutableState<String?>
                var cur = state.value
                // A conversation id is created only on first request and stored on the view model,
                // so later calls reuse it.
                if (cur == null) {
                    cur = IdGenerator.newId()
                    vm.conversationId.value = cur
                }
                return cur
            }
            5 -> {
                val logger = source as AppLogger
                val serverId = payload as String
                logger.navigate("McpEdit", mapOf(Pair("serverId", serverId)))
            }
            6 -> {
                val target = payload as Assistant?
                val state = source as MutableState<Assistant?>
                state.value = target
            }
            7 -> {
                val target = payload as ClipboardManager
                val part = source as Text
                val result = AnnotatedString(part.text)
                target.setText(result)
            }
            8 -> {
                (payload as (ToolInvocation) -> Unit)
                    .invoke(source as ToolInvocation)
            }
            9 -> {
                (payload as (ToolInvocation, Any?) -> Unit)
                    .invoke(
                        source as ToolInvocation,
                        null
                    )
            }
            10 -> {
                val target = payload as LazyListState
                val blockCount = source as List<*>
                val identifiers =
                    target.layoutInfo.visibleItemsInfo.map { obj -> obj.index }
                // Only visible indices inside the list are kept: visible 3..7 with 6 blocks gives
                // the pair (3, 5).
                val selection = identifiers.filter { index ->
                    (index in 0 until blockCount.size)
                }
                if (selection.isNotEmpty()) {
                    // The non-null assertions hold because the selection is not empty.
                    val min = selection.minOrNull()!!
                    val max = selection.maxOrNull()!!
                    return Pair(min, max)
                }
                // Null means no visible item maps to an entry in the list.
                return null
            }
            11 -> {
                val target = payload as (ModeOption?) -> Unit
                // AUTO is passed on as null, so the callback never receives AUTO itself.
                val result = source as ModeOption?
                target.invoke(if (result != ModeOption.AUTO) result else null)
            }
            12 -> {
                val cancellable = payload as Regex
                val entities = source as CharSequence
                // The search starts at index 0 and returns null when nothing matches.
                return cancellable.find(entities, 0)
            }
            /* Branches 13 to 15 are library internals: okhttp's Http2Connection (13 the listener's
            onStream, 14 applyAndAckSettings, 15 the listener's onSettings); the served okhttp runs its own.
            13 -> {
                val listener = payload as Http2Connection
                val connection = source as Http2Stream
                try {
                    // A listener IOException is logged and the stream closed with PROTOCOL_ERROR;
                    // a second failure while closing is ignored so the first stays the one
                    // reported.
                    listener.listener.onStream(connection)
                } catch (cause: IOException) {
                    Platform.get().log(
                        "Http2Connection.Listener failure for ${listener.connectionName}",
                        4,
                        cause
                    )
                    try {
                        connection.close(ErrorCode.PROTOCOL_ERROR, cause)
                    } catch (ignored: IOException) {
                    }
                }
            }
            14 -> {
                val dispatcher = payload as CallbackDispatcher
                val settings = source as Settings
                val newPeerSettings = Ref.ObjectRef<Settings>()
                val connection = dispatcher.owner as Http2Connection
                var delta = 0L
                var streamsToNotify: Array<Http2Stream>? = null
                // The writer lock is held across the merge and the ack, so no other frame is
                // written between the settings change and its acknowledgement.
                synchronized(connection.writer) {
                    synchronized(connection) {
                        val previousPeerSettings = connection.peerSettings
                        val merged = Settings()
                        // The received settings are layered over the previous ones, so values the
                        // peer did not send keep their old value.
                        merged.merge(previousPeerSettings)
                        merged.merge(settings)
                        newPeerSettings.element = merged
                        // Delta is the change in initial window size: 65535 to 131070 gives
                        // +65535, added to every open stream's write allowance.
                        delta = merged.initialWindowSize.toLong() - previousPeerSettings.initialWindowSize
                        if (delta != 0L && connection.streams.isNotEmpty()) {
                            // Streams are copied to an array so they can be adjusted after the
                            // connection lock is released.
                            streamsToNotify = connection.streams.values.toTypedArray()
                        }
                        connection.peerSettings = newPeerSettings.element
                        // The listener runs later on its own queue, not under these locks.
                        connection.settingsListenerQueue.execute(
                            "${connection.connectionName} onSettings",
                            block = MultiActionLambda(connection, 15, newPeerSettings) as () -> Unit
                        )
                    }
                    try {
                        connection.writer.applyAndAckSettings(newPeerSettings.element)
                    } catch (cause: IOException) {
                        // A failed ack closes the whole connection, not just one stream.
                        connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, cause)
                    }
                }
                val streams = streamsToNotify
                if (streams != null) {
                    for (stream in streams) {
                        // notifyAll needs the stream's monitor; only a growing window wakes
                        // writers waiting for room, since a shrinking one frees nothing.
                        synchronized(stream) {
                            stream.writeBytesMaximum += delta
                            if (delta > 0L) {
                                (stream as java.lang.Object).notifyAll()
                            }
                        }
                    }
                }
            }
            15 -> {
                val connection = payload as Http2Connection
                val settings = source as Ref.ObjectRef<Settings>
                connection.listener.onSettings(connection, settings.element)
            }
            */
            16 -> {
                (payload as (Any?) -> Unit).invoke(source)
            }
            17 -> {
                // A null action is logged as an empty string, and onClick runs either way.
                val action = payload as String?
                val onClick = source as () -> Unit
                AppLog.info(
                    "Markdown",
                    "card action tapped: ${action.orEmpty()}"
                )
                onClick.invoke()
            }
            /* Branches 18 to 25 are library internals: ktor's OkHttpEngine (18), Url (19) and
            WebSocketExtensionsConfig (20); kotlinx.serialization's SealedClassSerializer (21),
            EnumSerializer (22), ObjectSerializer (23) and JsonNamesMap (24, 25); the served libraries run their own.
            18 -> {
                return OkHttpEngineKt.a(
                    payload as CoroutineContext,
                    source as OutgoingContent
                )
            }
            19 -> {
                return Url.b(
                    payload as List<*>,
                    source as Url
                )
            }
            20 -> {
                return WebSocketExtensionsConfig.b(
                    payload as WebSocketExtensionFactory,
                    source as (Any?) -> Any?
                )
            }
            21 -> {
                return SealedClassSerializer.c(
                    payload as String,
                    source as SealedClassSerializer<*>
                )
            }
            22 -> {
                return EnumSerializer.a(
                    source as EnumSerializer<*>,
                    payload as String
                )
            }
            23 -> {
                return ObjectSerializer.b(
                    payload as String,
                    source as ObjectSerializer<*>
                )
            }
            24 -> {
                return JsonNamesMapKt.a(
                    payload as SerialDescriptor,
                    source as Json
                )
            }
            25 -> {
                return JsonNamesMapKt.b(
                    payload as SerialDescriptor,
                    source as JsonNamingStrategy
                )
            }
            */
            26 -> {
                val handler = payload as (Any?) -> Unit
                val namedParts = source as List<*>
                handler.invoke(
                    namedParts + Pair("", "")
                )
            }
            27 -> {
                val builder = payload
                val state = source as MutableState<Any?>
                state.value = builder
            }
            28 -> {
                val updater = payload
                val state = source as MutableState<Any?>
                state.value = updater
            }
            else -> {
                // Every branch number above 28 lands here.
                val target = payload as (UpdateInfo) -> Unit
                target.invoke(source as UpdateInfo)
            }
        }
        return Unit
    }
}
