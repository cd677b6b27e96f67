/*
 * Checks two behaviours: an SSE reader fed a fixed event stream by a local JDK HttpServer, and
 * updateInstall with a successful download under two values of the shared startedCount. With
 * startedCount 0 the install callback is not called and a ReadyToInstallState holding the file is
 * published. With 1 the callback gets the file and no state is published.
 */
package com.jaltaRix.carter

import app.core.startedCount
import app.stream.UpdateResult
import app.update.ReadyToInstallState
import app.update.updateInstall
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import transport.SseConnection
import java.io.File
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.TimeUnit

/** The MCP SSE reader (DispatchRunnable kind 14) and the update install's foreground rule. */
@RunWith(RobolectricTestRunner::class)
class AppLeftRulesTest {
    @Test
    fun sseReaderJoinsDataLinesResetsTheEventNameAndKeepsTrailingData() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sse") { exchange ->
            val body = "event: endpoint\ndata: a\ndata:  b \n\n: comment\n\ndata: c".toByteArray()
            exchange.responseHeaders.add("Content-Type", "text/event-stream")
            // The fixed length ends the body right after "data: c".
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val connection = URL("http://127.0.0.1:${server.address.port}/sse").openConnection() as HttpURLConnection
            val sse = SseConnection(connection)
            sse.readerThread.start()
            // Polling with a timeout fails the test rather than hanging if the reader thread emits
            // nothing.
            val first = sse.events.poll(10, TimeUnit.SECONDS)
            val second = sse.events.poll(10, TimeUnit.SECONDS)
            assertEquals("endpoint" to "a\nb", first!!.event to first.data)
            assertEquals("message" to "c", second!!.event to second.data)
            // The stream ended normally: no error event follows.
            sse.readerThread.join(30_000)
            assertNull(sse.events.poll())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun finishedDownloadInstallsOnlyInTheForeground() = runBlocking {
        val apk = File.createTempFile("update", ".apk")
        val installed = ArrayList<File>()
        var state: Any? = null
        // startedCount is shared state, so its value is saved here and put back in finally.
        val saved = startedCount
        try {
            startedCount = 0
            updateInstall("2.0", UpdateResult.Success(apk), { installed += it }, null, { state = it }, Result.success(Unit))
            assertTrue(installed.isEmpty())
            assertEquals(apk, (state as ReadyToInstallState).file)
            startedCount = 1
            // Cleared so the assertNull below checks only the second call.
            state = null
            updateInstall("2.0", UpdateResult.Success(apk), { installed += it }, null, { state = it }, Result.success(Unit))
            assertEquals(listOf(apk), installed)
            assertNull(state)
        } finally {
            startedCount = saved
        }
    }
}
