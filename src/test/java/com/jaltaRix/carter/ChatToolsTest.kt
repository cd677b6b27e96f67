package com.jaltaRix.carter

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import app.chat4.ChatStreamUtils
import app.mcp.BuiltinTools
import app.mcp.McpTransportType
import app.mcp.mcpDataStore
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ToolInvocation
import app.mcp.McpToolLoader
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import mcp.McpTransportClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.async
import androidx.lifecycle.viewModelScope
import org.junit.AfterClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn
import java.io.File
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tool calls in chat, typed into the chat screen of MainActivity: an MCP tool of the real
 * server-everything (Streamable HTTP and legacy SSE), approval on the card, the clarification
 * question, the built-in file, shell and browser tools, and the permission rules.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatToolsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val llm = LlmStandIn.start()
    // Not under /tmp, which the file tools read as the download folder (nor under the checkout, which may sit there).
    private val dir: File = Files.createTempDirectory(File(System.getProperty("user.home")).toPath(), "tools").toFile().canonicalFile

    @Before
    fun setUp() {
        useProvider(rule.activity, llm.baseUrl)
        val repo = rule.activity.chatViewModel().mcpRepo
        runBlocking {
            rule.activity.mcpDataStore.edit { it.clear() }
            repo.saveConfig(McpServerConfig("http", "everything", "http://127.0.0.1:$httpPort/mcp"))
            repo.saveConfig(McpServerConfig("sse", "legacy", "http://127.0.0.1:$ssePort/sse", McpTransportType.SSE.name))
            repo.replaceToolsForServer("http", listOf(McpTool("echo", "Echoes back the input", "{}", "http")))
            repo.replaceToolsForServer("sse", listOf(McpTool("get-sum", "Adds two numbers", "{}", "sse")))
        }
        // The new chat's Tools dialog picks both servers; the built-in tools are offered to every chat.
        rule.pickServers(2)
        // The folder the workspace gives the built-in tools.
        BuiltinTools.workingDir = dir
    }

    @After
    fun tearDown() {
        llm.stop()
        dir.deleteRecursively()
    }

    /** The [group] card's [tool] runs without asking (its "asks first" switch off). */
    private fun runUnasked(group: String, tool: String) = rule.toolCard(group, tool, 1 to { !it.requireApproval })

    /** Taps the button or row showing [text], scrolled into view. */
    private fun tap(text: String) {
        rule.onNodeWithText(text).performScrollTo().performClick()
    }

    /** Types [text] into the chat and sends it, as the user does once the last turn is over. */
    private fun type(text: String) {
        val vm = rule.activity.chatViewModel()
        rule.waitFor { !vm.busyState.value }
        // The field is typed into once the previous send has cleared it, and the message is sent once.
        rule.waitFor { rule.messageField().fetchSemanticsNode().config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty() }
        rule.messageField().performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitFor { vm.conversationsState.value.any { c -> c.messages.any { it.role == "user" && it.content == text } } }
    }

    /** The open conversation's last message, once [done] holds for it. */
    private fun lastReply(done: (Message) -> Boolean): Message {
        val vm = rule.activity.chatViewModel()
        var last: Message? = null
        rule.waitFor {
            last = vm.conversationsState.value.firstOrNull { it.id == vm.draftState.value }?.messages?.lastOrNull()
            last?.let(done) == true
        }
        return last!!
    }

    /** The calls of the open conversation's last reply, once [done] holds for them. */
    private fun waitForCalls(done: (List<ToolInvocation>) -> Boolean): List<ToolInvocation> =
        lastReply { it.role == "assistant" && done(it.toolInvocations) }.toolInvocations

    private fun waitForText(text: String) =
        rule.waitFor { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Waits until the call asks for approval and the turn waits on it (attachmentState holds its
     * conversation): the card's buttons act only from then on.
     */
    private fun awaitApproval(button: String) {
        waitForCalls { it.singleOrNull()?.state == "pending_approval" }
        rule.waitFor { rule.activity.chatViewModel().attachmentState.value != null }
        rule.waitFor { rule.onAllNodes(hasText(button)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anMcpToolRunsAndItsResultGoesToTheNextRound() {
        runUnasked("everything", "echo")
        type("""call echo {"message":"hi there"}""")
        waitForText("tool result: Echo: hi there")
        val call = waitForCalls { it.isNotEmpty() }.single()
        assertEquals(listOf("echo", "success", "Echo: hi there"), listOf(call.toolName, call.state, call.result))
        // No approval was asked for: the card shows the call done, with no buttons.
        assertTrue(rule.onAllNodes(hasText("Approve")).fetchSemanticsNodes().isEmpty())
        tap("Tool: echo")
        rule.onNodeWithText("Echo: hi there").assertExists()
    }

    @Test
    fun theLegacySseTransportCallsATool() {
        runUnasked("legacy", "get-sum")
        type("""get-sum {"a":2,"b":40}""")
        waitForText("tool result: The sum of 2 and 40 is 42.")
    }

    @Test
    fun approveRunsTheCallAndRejectTellsTheModel() {
        type("""echo {"message":"first"}""")
        awaitApproval("Approve")
        tap("Approve")
        waitForText("tool result: Echo: first")
        // Only a pending call moves on (MessageFilterLambda kind 5): approving the finished call again changes nothing.
        val vm = rule.activity.chatViewModel()
        val done = waitForCalls { it.singleOrNull()?.state == "success" }.single()
        val again = vm.viewModelScope.async { app.chat4.ChatOps.updateInvocationStatus(vm, vm.draftState.value!!, done.callId, "executing") }
        rule.waitFor { again.isCompleted }
        assertEquals(null, runBlocking { again.await() })
        assertEquals("success", waitForCalls { it.isNotEmpty() }.single().state)

        type("""echo {"message":"second"}""")
        awaitApproval("Reject")
        tap("Reject")
        waitForText("tool result: User rejected this tool call.")
        assertEquals("rejected", waitForCalls { it.isNotEmpty() }.single().state)
    }

    @Test
    fun theClarificationQuestionIsAnsweredFromItsCard() {
        type("""interactive_clarification {"question":"Which size?","options":["Small","Large"]}""")
        waitForText("2. Large")
        awaitApproval("Submit")
        tap("2. Large")
        tap("Submit")
        waitForText("tool result: Large")
        assertEquals("success", waitForCalls { it.isNotEmpty() }.single().state)
    }

    @Test
    fun fileToolsWorkInsideTheAllowedRootsAndRefuseOutside() {
        File(dir, "notes.txt").writeText("kept notes")
        type("""file_read {"path":"${dir.path}/notes.txt"}""")
        waitForText("tool result: kept notes")

        type("""file_write {"path":"${dir.path}/../outside.txt","content":"x"}""")
        val refused = rule.activity.getString(R.string.builtin_path_outside_roots)
        waitForText("tool result: $refused")
        assertEquals("error", waitForCalls { it.isNotEmpty() }.single().state)
        assertTrue(!File(dir.parentFile, "outside.txt").exists())
    }

    @Test
    fun executeShellRunsTheScriptInTheWorkingFolder() {
        File(dir, "marker.txt").writeText("from the working folder")
        type("""execute_shell {"script":"cat marker.txt"}""")
        waitForText("tool result: from the working folder")
    }

    @Test
    fun browserFetchReadsAPageServedHere() {
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        page.createContext("/page") { ex ->
            val html = "<html><head><title>Local page</title><script>var x = 1;</script></head><body><p>Hello &amp; welcome</p><p>&#128512;</p></body></html>"
            ex.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
            ex.sendResponseHeaders(200, 0)
            ex.responseBody.use { it.write(html.toByteArray()) }
        }
        page.start()
        try {
            // browser_fetch asks before it runs unless its card says otherwise.
            runUnasked("Web", "browser_fetch")
            type("""browser_fetch {"url":"http://127.0.0.1:${page.address.port}/page","mode":"http"}""")
            waitForText("Hello & welcome")
            val result = waitForCalls { it.isNotEmpty() }.single().result
            assertTrue(result, result.startsWith("## Local page") && "var x" !in result && "😀" in result)
        } finally {
            page.stop(0)
        }
    }

    /**
     * One reply asks for two calls that wait for approval: the user approves the slow one (a
     * script that waits for a file), then rejects the other while it runs. The next round waits
     * for both: one request, holding both results (ChatOps.continueTurn).
     */
    @Test
    fun theNextRoundWaitsForAnApprovedCallStillRunning() {
        // The stand-in asks for one call a reply; this provider asks for two, then answers in text.
        val followUps = CopyOnWriteArrayList<String>()
        val provider = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        provider.createContext("/") { ex ->
            val body = ex.requestBody.readBytes().decodeToString()
            fun call(id: String, script: String) = buildJsonObject {
                put("id", id); put("type", "function")
                put("function", buildJsonObject { put("name", "execute_shell"); put("arguments", buildJsonObject { put("script", script) }.toString()) })
            }
            if ("\"role\":\"tool\"" in body) followUps += body
            val message = if ("\"role\":\"tool\"" in body) buildJsonObject { put("role", "assistant"); put("content", "done") }
            else buildJsonObject { put("role", "assistant"); put("tool_calls", JsonArray(listOf(call("a", "while [ ! -f go ]; do sleep 0.05; done; echo a-done"), call("b", "echo b")))) }
            val bytes = buildJsonObject { put("choices", JsonArray(listOf(buildJsonObject { put("message", message) }))) }.toString().toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        provider.start()
        try {
            val vm = rule.activity.chatViewModel()
            useProvider(rule.activity, "http://127.0.0.1:${provider.address.port}", stream = false)
            rule.toolCard("Shell", "execute_shell", 1 to { it.requireApproval })
            type("two shell calls")
            waitForCalls { it.size == 2 && it.all { c -> c.state == "pending_approval" } }
            rule.waitFor { vm.attachmentState.value != null && rule.onAllNodes(hasText("Approve")).fetchSemanticsNodes().size == 2 }
            rule.onAllNodesWithText("Approve")[0].performScrollTo().performClick()
            waitForCalls { it[0].state == "executing" }
            rule.onAllNodesWithText("Reject")[0].performScrollTo().performClick()
            waitForCalls { it[1].state == "rejected" }
            // The reject's job (its continueTurn) is over before the script may end.
            rule.waitFor { ChatStreamUtils.findCallRunner(vm, vm.draftState.value!!, "b")?.jobs?.containsKey("b") != true }
            File(dir, "go").writeText("")
            lastReply { it.content == "done" && it.toolInvocations[0].state == "success" }
            assertEquals(1, followUps.size)
            assertTrue(followUps.single(), "a-done" in followUps.single() && "User rejected this tool call." in followUps.single())
        } finally {
            provider.stop(0)
        }
    }

    @Test
    fun permissionRules() {
        // A disabled tool is not offered to the model, so it answers in text.
        rule.toolCard("everything", "echo", 0 to { !it.enabled })
        type("""echo {"message":"nope"}""")
        assertTrue(lastReply { it.content.startsWith("echo: ") }.toolInvocations.isEmpty())
        // A built-in tool that may run on its own needs no approval; the others wait for it.
        type("""file_exists {"path":"${dir.path}"} and browser_fetch""")
        waitForCalls { it.singleOrNull()?.state == "pending_approval" && it.single().toolName == "browser_fetch" }
        type("""file_exists {"path":"${dir.path}"}""")
        assertEquals("success", waitForCalls { it.singleOrNull()?.state == "success" }.single().state)
        // A tool of a disabled server (its switch on Settings -> MCP servers) is not available.
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        waitForText("Appearance")
        rule.onAllNodesWithText("MCP servers")[0].performScrollTo().performClick()
        waitForText("legacy")
        rule.onAllNodes(isToggleable())[0].performClick()
        val repo = rule.activity.chatViewModel().mcpRepo
        rule.waitFor { runBlocking { repo.servers.first() }.single { it.id == "http" }.enabled.not() }
        rule.onNodeWithContentDescription("Back").performClick()
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.toolCard("everything", "echo", 0 to { it.enabled }, 1 to { !it.requireApproval })
        type("""echo {"message":"off"}""")
        assertEquals("Tool is not available: echo", waitForCalls { it.singleOrNull()?.state == "error" }.single().result)
    }

    @Test
    fun theTransportKeepsItsSessionAndReportsHttpAndJsonRpcErrors() = runBlocking {
        val client = McpTransportClient(3)
        val config = McpServerConfig("t", "everything", "http://127.0.0.1:$httpPort/mcp")
        // Before initialize the server refuses the request with HTTP 400.
        val refused = runCatching { client.request(config, "tools/list", buildJsonObject { }) }.exceptionOrNull()
        assertTrue(refused?.message, refused?.message.orEmpty().startsWith("HTTP 400: "))
        // The handshake's session id is sent with the next requests.
        McpToolLoader(client, config).load()
        assertTrue((client.sessionsByServerId as Map<*, *>).containsKey("t"))
        val echoed = client.request(config, "tools/call", buildJsonObject {
            put("name", "echo")
            put("arguments", buildJsonObject { put("message", "kept") })
        })
        assertEquals("Echo: kept", client.extractText(echoed))
        val failed = runCatching { client.request(config, "no/such/method", buildJsonObject { }) }.exceptionOrNull()
        assertTrue(failed?.message, failed?.message.orEmpty().startsWith("MCP error: "))
    }

    companion object {
        private val servers = ArrayList<Process>()
        private var httpPort = 0
        private var ssePort = 0

        /** Starts server-everything with [transport] on a free port and waits until it listens. */
        private fun startEverything(transport: String): Int {
            val port = ServerSocket(0).use { it.localPort }
            val process = ProcessBuilder("npx", "-y", "@modelcontextprotocol/server-everything@2026.8.31", transport)
                .apply { environment()["PORT"] = port.toString() }
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start()
            servers += process
            val deadline = System.currentTimeMillis() + 120_000
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(process.isAlive && System.currentTimeMillis() < deadline) { "server-everything did not start" }
                Thread.sleep(200)
            }
            return port
        }

        @BeforeClass
        @JvmStatic
        fun startServers() {
            httpPort = startEverything("streamableHttp")
            ssePort = startEverything("sse")
        }

        @AfterClass
        @JvmStatic
        fun stopServers() = servers.forEach { p ->
            p.toHandle().descendants().forEach { it.destroy() }
            p.destroy()
        }
    }
}
