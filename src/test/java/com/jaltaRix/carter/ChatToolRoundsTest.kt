package com.jaltaRix.carter

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.datastore.preferences.core.edit
import app.json.JsonCodec
import app.mcp.mcpDataStore
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.mcp.McpServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import stubs.LlmStandIn

/** Tool rounds: the 8-round limit, and a call waiting for approval that a stop cancels. */
@RunWith(RobolectricTestRunner::class)
class ChatToolRoundsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @Before
    fun tools() {
        useProvider(rule.activity, server.baseUrl)
        val vm = rule.activity.chatViewModel()
        runBlocking {
            rule.activity.mcpDataStore.edit { it.clear() }
            // Server s1 answers nobody: its tools list stands for a sync.
            vm.mcpRepo.saveConfig(McpServerConfig("s1", "local", "http://127.0.0.1:9/mcp"))
            vm.mcpRepo.replaceToolsForServer("s1", listOf(McpTool("echo_tool", "echoes", "{}", "s1"), McpTool("ask_tool", "asks", "{}", "s1")))
        }
        // The chat's Tools dialog picks s1; echo_tool's card lets it run unasked.
        rule.pickServers(1)
        rule.toolCard("local", "echo_tool", 1 to { !it.requireApproval })
    }

    @After
    fun stop() = server.stop()

    @Test
    fun toolRoundsStopAtEight() {
        val reply = rule.send("t1", "call echo_tool [loop]").messages.last()
        val vm = rule.activity.chatViewModel()
        // The round limit is an error toast.
        rule.waitFor { vm.attachmentsState.value.any { it.message == rule.activity.getString(R.string.tool_round_limit) } }
        assertEquals(8, reply.toolInvocations.size)
        assertTrue(reply.toolInvocations.all { it.state == "error" && it.toolName == "echo_tool" })
    }

    @Test
    fun aCallAwaitingApprovalIsCancelledByStop() {
        val vm = rule.activity.chatViewModel()
        val waiting = rule.send("t2", "call ask_tool").messages.last().toolInvocations.single()
        assertEquals("pending_approval", waiting.state)
        assertTrue(vm.streamingState.value)
        rule.runOnIdle { vm.stopGeneration() }
        rule.waitUntil(15_000) { rule.runOnIdle { vm.conversationsState.value.single { it.id == "t2" }.messages.last().toolInvocations.single().state == "cancelled" } }
        assertEquals(rule.activity.getString(R.string.chat_stopped_tool_note),
            vm.conversationsState.value.single { it.id == "t2" }.messages.last().toolInvocations.single().error)
        // A result arriving after the stop leaves the call cancelled.
        runBlocking { app.chat4.ChatOps.saveInvocationResult(vm, "t2", waiting.callId, "success", "late") }
        assertEquals("cancelled", vm.assistantRepo.scope.value.single { it.id == "t2" }.messages.last().toolInvocations.single().state)
    }

    /** The Responses API gets each tool as a function with its name, description and parameters (ActionHandler kind 20). */
    @Test
    fun responsesApiToolsAreFunctions() {
        useProvider(rule.activity, server.baseUrl, responses = true)
        rule.send("t3", "hello")
        val tools = JsonCodec.json.parseToJsonElement(server.lastRequest!!.body).jsonObject["tools"]!!.jsonArray
        assertEquals(
            JsonCodec.json.parseToJsonElement("""{"type":"function","name":"echo_tool","description":"echoes","parameters":{}}"""),
            tools.single { it.jsonObject["name"]!!.jsonPrimitive.content == "echo_tool" },
        )
    }
}
