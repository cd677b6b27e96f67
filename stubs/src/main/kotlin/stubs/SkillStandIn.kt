// Stand-in for a web server holding skills, used by tests: serves the SKILL.md texts the test gives it
// (path -> text) on 127.0.0.1; any other path answers 404.
package stubs

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class SkillStandIn private constructor(private val server: HttpServer) {
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}"

    /** The served files by path (e.g. "/skills/demo/SKILL.md"). */
    val files: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    fun stop() = server.stop(0)

    companion object {
        @JvmStatic
        fun start(): SkillStandIn {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val standIn = SkillStandIn(server)
            server.createContext("/") { exchange ->
                val body = standIn.files[exchange.requestURI.path]?.toByteArray()
                exchange.sendResponseHeaders(if (body != null) 200 else 404, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            server.start()
            return standIn
        }
    }
}
