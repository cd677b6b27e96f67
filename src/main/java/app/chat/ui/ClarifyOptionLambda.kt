package app.chat.ui

import app.workspace.WorkspaceTerminalTab
import com.jaltaRix.carter.api.ToolCall
import com.jaltaRix.carter.data.model.UserProfile
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import r7.e
/* Not built: imports of the library-copy kinds below (ktor, kotlinx.serialization internals).
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.HttpClientEngine
import io.ktor.client.engine.okhttp.OkHttpEngine
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.LoggingKt
import io.ktor.client.plugins.observer.ResponseObserverConfig
import io.ktor.client.plugins.sse.DefaultClientSSESession
import io.ktor.client.statement.HttpResponse
import io.ktor.http.CodecsKt
import io.ktor.http.ContentType
import io.ktor.http.MimesKt
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.MultipartEvent
import io.ktor.network.sockets.SocketBase
import io.ktor.util.cio.FileChannelsKt
import io.ktor.utils.io.ByteReadChannel
import io.ktor.websocket.BoundedChannel
import io.ktor.websocket.PingPongKt
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt
import kotlinx.serialization.internal.TripleSerializer
import kotlinx.serialization.modules.SerializersModuleCollector
*/

/**
 * Single-argument callback that dispatches on [kind] to one of several merged lambda bodies.
 */
@Suppress("UNCHECKED_CAST")
class ClarifyOptionLambda(
    val kind: Int,
    val payload: Any?
) : Function1<Any?, Any?> {

    /* Not built: the constructor of kotlinx.coroutines' mutex-release lambda (a library copy; owner
       is its internal CancellableContinuationWithOwner).
    /**
     * Always builds kind 29, which has no case of its own and runs the else branch; owner is not
     * stored.
     */
    constructor(mutex: r7.c_2, owner: r7.b_2) : this(29, mutex)
    */

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> return (payload as UserProfile)
            1 -> {
                val f = payload as (String, List<String>) -> Unit
                // The callback's second argument is always an empty list.
                f(p1 as String, emptyList())
                return Unit
            }
            /* Not built: kinds 2-4 are library copies (a Compose lookup and the foundation clip-to-outline drawWithCache/onDrawWithContent pair).
            2 -> return (payload as e7.i_2).e(p1 as Int)
            3 -> {
                val shape = payload as c0.d_2
                val cacheScope = p1 as f1.c_2
                val path = i1.m0_2.i()
                val outline = shape.e(cacheScope.c.d(), cacheScope.c.layoutDirection, cacheScope)
                when (outline) {
                    is i1.i0 -> i1.l0_2.c(path, outline.a)
                    is i1.j0 -> i1.l0_2.b(path, outline.a)
                    is i1.h0_2 -> i1.l0_2.a(path, outline.a)
                }
                // The outline path is built once here, and each draw reuses it through a kind 4
                // callback.
                return cacheScope.b(ClarifyOptionLambda(4, path))
            }
            4 -> {
                val path = payload as i1.k_2
                val drawScope = p1 as a2.m0_2
                val drawContext = drawScope.c.d
                // The value read before clipping is passed back in finally, so it is restored even
                // if drawing throws.
                val previousSize = drawContext.p()
                drawContext.i().l()
                try {
                    // Clip to the outline path, then draw the content inside it
                    ((drawContext.d as a4.a_2).d as a2.d2_2).i().f(path)
                    drawScope.b()
                } finally {
                    p0.z0_2.q(drawContext, previousSize)
                }
                return Unit
            }
            */
            5 -> {
                val t = payload as AbstractCollection<*>
                // An element that is the collection itself prints as a marker instead of recursing
                // forever.
                return (if (p1 === t) "(this Collection)" else p1.toString())
            }
            6 -> {
                val t = payload as AbstractMap<*, *>
                val it = p1 as Map.Entry<*, *>
                // The same self-reference guard is applied to key and value on their own, e.g.
                // "(this Map)=1".
                return "${if (it.key === t) "(this Map)" else it.key.toString()}=${if (it.value === t) "(this Map)" else it.value.toString()}"
            }
            /* Not built: kinds 7-25 are library copies (ktor client, engine, logging, SSE, codecs, CIO, sockets, websocket; kotlin-reflect KTypeProjection.toString; kotlinx.serialization descriptor builders).
            7 -> return HttpClient.e(payload as HttpClientEngine, p1 as Throwable)
            8 -> return HttpClientConfig.e(payload as HttpClientPlugin<*, *>, p1 as HttpClient)
            9 -> return OkHttpEngine.g(payload as x7.f0_2, p1 as Throwable)
            10 -> return LoggingKt.b(payload as ByteReadChannel, p1 as HttpResponse)
            11 -> return LoggingKt.c(payload as LogLevel, p1 as ResponseObserverConfig)
            12 -> return DefaultClientSSESession.a(payload as DefaultClientSSESession, p1 as Throwable)
            13 -> return CodecsKt.b(payload as StringBuilder, p1 as Byte)
            14 -> return MimesKt.a(payload as ContentType, p1 as String)
            15 -> return CIOHeaders.a(payload as CIOHeaders, p1 as Int)
            16 -> return MultipartEvent.MultipartPart.a(payload as MultipartEvent.MultipartPart, p1 as Throwable)
            17 -> return SocketBase.b(payload as SocketBase, p1 as Throwable)
            18 -> return FileChannelsKt.a(payload as g6.o_2, p1 as Throwable)
            19 -> return BoundedChannel.Companion.a(payload as Ref.ObjectRef<*>, p1)
            20 -> return PingPongKt.a(payload as h7.c1_2, p1 as Throwable)
            21 -> {
                val projection = p1 as c7.r_2
                val variance = projection.a
                val type = projection.b
                // A null variance prints as a star projection. Ordinals 0, 1 and 2 print as bare,
                // "in" and "out", e.g. "out String".
                return if (variance == null) "*" else {
                    val typeString = (type as? kotlin.jvm.internal.m0_2)?.a(true) ?: type.toString()
                    when (variance.ordinal) {
                        0 -> typeString
                        1 -> "in $typeString"
                        2 -> "out $typeString"
                        else -> throw NoWhenBranchMatchedException()
                    }
                }
            }
            22 -> return ObjectSerializer.a(payload as ObjectSerializer<*>, p1 as ClassSerialDescriptorBuilder)
            23 -> return PluginGeneratedSerialDescriptorKt.a(payload as SerialDescriptor, p1 as Int)
            24 -> return TripleSerializer.a(payload as TripleSerializer<*, *, *>, p1 as ClassSerialDescriptorBuilder)
            25 -> return SerializersModuleCollector.a(payload as KSerializer<*>, p1 as List<*>)
            */
            26 -> {
                val tab = payload as WorkspaceTerminalTab
                val text = p1 as String
                val session = tab.session
                // The length passed is the UTF-8 byte count, not the character count: "é" is 1
                // char but 2 bytes.
                val bytes = text.toByteArray(Charsets.UTF_8)
                session.f(bytes, bytes.size)
                return Unit
            }
            27 -> {
                val match = payload as MatchResult
                val builder = p1 as JsonObjectBuilder
                builder.put("type", "base64")
                // The regex must have at least two capturing groups, or groupValues throws
                // IndexOutOfBoundsException.
                builder.put("media_type", match.groupValues[1])
                builder.put("data", match.groupValues[2])
                return Unit
            }
            28 -> {
                val toolCall = payload as ToolCall
                val builder = p1 as JsonObjectBuilder
                builder.put("name", toolCall.name)
                builder.put("arguments", toolCall.arguments)
                return Unit
            }
            else -> {
                // Reached by kind 29 and by any kind above 28 or below 0; each of them casts
                // payload to r7.c_2.
                val mutex = payload as r7.c_2
                mutex.e(null)
                return Unit
            }
        }
    }
}
