/*
 * Checks the call's flags under its lock and takes connection from finder.f(). It picks e8.p_2
 * when connection.i is set and d8.h_2 otherwise, then stores the resulting exchange in call.s and
 * call.z. After setting call.t and call.u, it proceeds with a chain built from that exchange.
 */
package app.chat2

import java.io.IOException
import java.util.concurrent.TimeUnit
import o8.c0_2
import o8.e0_2
import x7.d0_2
import x7.o_2

/** Opens a connection to the target server and proceeds to the next interceptor. */
object ConnectInterceptor : o_2 {
    override fun a(chain: c8.h_2): d0_2 {
        val call = chain.a
        // Throws unless x is true and none of u, t, w or v is set.
        synchronized(call) {
            if (!call.x) {
                throw IllegalStateException("released")
            }
            if (call.u || call.t || call.w || call.v) {
                throw IllegalStateException("Check failed.")
            }
        }
        val finder = call.p!!
        val connection = finder.f()
        val client = call.c
        val readTimeout = chain.g
        val streams = connection.h
        val http2 = connection.i
        val codec: c8.f_2
        if (http2 != null) {
            codec = e8.p_2(client, connection, chain, http2)
        } else {
            // HTTP/1: apply the chain's read and write timeouts before creating the codec.
            connection.e.setSoTimeout(readTimeout)
            val unit = TimeUnit.MILLISECONDS
            (streams.h as e0_2).c.c().g(readTimeout.toLong(), unit)
            (streams.l as c0_2).c.c().g(chain.h.toLong(), unit)
            codec = d8.h_2(client, connection, streams)
        }
        val exchange = b8.h_2(call, finder, codec)
        call.s = exchange
        call.z = exchange
        synchronized(call) {
            call.t = true
            call.u = true
        }
        // y is read only after the exchange is stored and flagged, so cancellation surfaces here
        // as IOException.
        if (call.y) {
            throw IOException("Canceled")
        }
        return c8.h_2.a(chain, 0, exchange, null, 61).b(chain.e)
    }
}
