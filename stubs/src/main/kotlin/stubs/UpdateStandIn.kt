// Stand-in for the app's update server, used by tests and runs: serves the update description (JSON) at
// any path ending in .json and the update file the test gives it at /download/update.apk, on 127.0.0.1.
package stubs

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class UpdateStandIn private constructor(private val server: HttpServer) {
    val port: Int get() = server.address.port
    val baseUrl: String get() = "http://127.0.0.1:$port"

    /** The offered version code and name. */
    @Volatile var versionCode: Long = 1
    @Volatile var versionName: String = "1.0"

    /** The release notes (markdown) and time the description carries. */
    @Volatile var notes: String = ""
    @Volatile var time: String = ""

    /** The update file served for download. */
    @Volatile var file: ByteArray = ByteArray(0)

    /** The SHA-256 the description states; null states the file's real one. */
    @Volatile var statedSha256: String? = null

    /**
     * When set, the download sends the first half of the file, then one more byte 400 ms later (so
     * the app reports progress), and waits for this latch (up to 10 s) before the rest.
     */
    @Volatile var holdDownload: CountDownLatch? = null

    /** Number of update descriptions served. */
    @Volatile var descriptionsServed: Int = 0

    fun stop() = server.stop(0)

    private fun description(): String = buildJsonObject {
        put("name", "update")
        put("time", time)
        put("versionCode", versionCode.toString())
        put("versionName", versionName)
        put("version", versionName)
        put("compulsory", false)
        put("update_content", notes)
        put("DownloadUrl", "$baseUrl/download/update.apk")
        put("SHA256", statedSha256 ?: sha256(file))
    }.toString()

    companion object {
        /** Lower-case hex SHA-256 of [bytes]. */
        fun sha256(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0): UpdateStandIn {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            server.executor = Executors.newFixedThreadPool(2) { r -> Thread(r, "update-stand-in").apply { isDaemon = true } }
            val standIn = UpdateStandIn(server)
            server.createContext("/") { ex ->
                val path = ex.requestURI.path
                val (status, type, body) = when {
                    path.endsWith(".json") -> {
                        standIn.descriptionsServed++
                        Triple(200, "application/json", standIn.description().toByteArray())
                    }
                    path == "/download/update.apk" -> Triple(200, "application/vnd.android.package-archive", standIn.file)
                    else -> Triple(404, "text/plain", "not found".toByteArray())
                }
                ex.responseHeaders.add("Content-Type", type)
                ex.sendResponseHeaders(status, body.size.toLong())
                val hold = standIn.holdDownload?.takeIf { path.startsWith("/download/") && body.size > 2 }
                ex.responseBody.use { out ->
                    if (hold != null) {
                        val half = body.size / 2
                        out.write(body, 0, half)
                        out.flush()
                        Thread.sleep(400)
                        out.write(body, half, 1)
                        out.flush()
                        hold.await(10, TimeUnit.SECONDS)
                        out.write(body, half + 1, body.size - half - 1)
                    } else {
                        out.write(body)
                    }
                }
            }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start(args.firstOrNull()?.toIntOrNull() ?: 0)
            s.versionCode = args.getOrNull(1)?.toLongOrNull() ?: 2
            s.versionName = args.getOrNull(2) ?: "2.0"
            s.file = "update".toByteArray()
            println("Update stand-in listening on ${s.baseUrl}")
            Thread.currentThread().join()
        }
    }
}
