package com.jaltaRix.carter

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.datastore.preferences.core.edit
import app.chat.ui.ScopedViewModelAction
import app.chat.ui.SettingsNavAction
import app.chat.ui.ViewModelSuspendTask
import app.mcp.mcpDataStore
import app.mcp.ui.McpScreens
import app.navigation.NavigationDispatcher
import app.navigation.Navigator
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpToolPermission
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket
import java.net.Socket

/**
 * The MCP routes composed through McpScreens with the activity's view model, against the real
 * server-everything (Streamable HTTP on 127.0.0.1): add a server, its tools synced after the save
 * and on "Sync tools", a tool's approval switch, the tool groups, and the failure of a dead URL.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class McpScreensTest {
    // A standard test dispatcher runs the screens' coroutines on the main thread between frames, as
    // the app's UI dispatcher does (the default test dispatcher resumes them on the IO thread).
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>(StandardTestDispatcher())

    /** Shows the MCP route on top of [nav], with the callbacks the navigation shell passes. */
    private fun showMcpRoutes(nav: Navigator) {
        val vm = rule.activity.chatViewModel()
        val dispatcher = NavigationDispatcher()
        // The activity's own ComposeView shows the routes in place of its chat screen.
        val view = rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        rule.runOnUiThread { view.setContent {
            val shellScope = rememberCoroutineScope()
            val entry = nav.current
            val serverId = entry.arguments["serverId"]
            val servers by vm.mcpServerManager.servers.collectAsState(emptyList())
            key(entry) {
                when (entry.route) {
                    "Mcp" -> McpScreens.serverList(
                        vm.mcpServerManager, SettingsNavAction(nav, 15), SettingsNavAction(nav, 16),
                        { id: String -> nav.navigate("McpDetail", mapOf("serverId" to id)) }, SettingsNavAction(nav, 17),
                        currentComposer, 0
                    )
                    "McpDetail" -> McpScreens.serverDetail(
                        vm.mcpServerManager, serverId.orEmpty(), SettingsNavAction(nav, 18),
                        { nav.navigate("McpEdit", mapOf("serverId" to serverId.orEmpty())) }, SettingsNavAction(nav, 19),
                        currentComposer, 0
                    )
                    "McpEdit" -> McpScreens.serverEditor(
                        servers.firstOrNull { it.id == serverId }, SettingsNavAction(nav, 20),
                        ScopedViewModelAction(shellScope, nav, vm), ViewModelSuspendTask(vm, null) as v6.e_2, currentComposer, 0
                    )
                    else -> McpScreens.serverTools(vm.mcpServerManager, SettingsNavAction(nav, 21), dispatcher, currentComposer, 0)
                }
            }
        } }
    }

    /** The editor's save button: the only button with neither text nor description. */
    private val saveButton = SemanticsMatcher("save button") {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            it.config.getOrNull(SemanticsProperties.ContentDescription) == null &&
            it.config.getOrNull(SemanticsProperties.Text) == null
    }

    private fun storedTools() = runBlocking { rule.activity.chatViewModel().mcpServerManager.serverTools.first() }

    /** Waits for [done], running frames and the main looper meanwhile. */
    private fun waitFor(done: () -> Boolean) = rule.waitUntil(60_000) {
        shadowOf(Looper.getMainLooper()).idle()
        rule.mainClock.advanceTimeByFrame()
        done()
    }

    private fun waitForText(text: String, shown: Boolean = true) =
        waitFor { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() == shown }

    private fun waitForToast(text: (String) -> Boolean) = waitFor { ShadowToast.getTextOfLatestToast()?.let(text) ?: false }

    // A tall screen: the tool groups screen shows the server's card as the stored servers arrive.
    @Test
    @Config(qualifiers = "h1600dp")
    fun addSyncAndSwitchToolsThenADeadUrlFails() {
        val vm = rule.activity.chatViewModel()
        runBlocking { rule.activity.mcpDataStore.edit { it.clear() } }
        val nav = Navigator("Mcp")
        showMcpRoutes(nav)

        // Add: the saved server's tools are synced once the editor is left (McpToolSyncJob).
        waitForText("Add server")
        rule.onNodeWithText("Add server").performClick()
        waitForText("Streamable HTTP")
        val fields = rule.onAllNodes(hasSetTextAction())
        // The URL field's hint follows the transport (SettingsLambda kind 13).
        fields[1].performClick()
        waitForText("http://host:port/mcp")
        rule.onNodeWithText("SSE").performClick()
        waitForText("http://host:port/sse")
        rule.onNodeWithText("Streamable HTTP").performClick()
        fields[0].performTextInput("everything")
        fields[1].performTextInput("http://127.0.0.1:$port/mcp")
        rule.onNode(saveButton).performClick()
        waitFor { storedTools().any { it.name == "echo" } }
        val server = runBlocking { vm.mcpServerManager.servers.first() }.single()
        assertEquals("everything", server.name)
        // The tools list arrives in pages: the card shows the count once the last page is stored.
        var count = 0
        waitFor {
            count = storedTools().count { it.serverId == server.id }
            count > 0 && rule.onAllNodes(hasText(" tools · http://127.0.0.1:$port/mcp", substring = true)).fetchSemanticsNodes().isNotEmpty()
        }

        // Detail: sync again (McpSyncAction), then turn off the approval of "echo".
        rule.onNodeWithText("everything").performClick()
        waitForText("echo")
        rule.onNodeWithText("Sync tools").performClick()
        waitForToast { it == rule.activity.getString(R.string.mcp_synced, count) }
        rule.onAllNodes(isToggleable())[2].performClick()
        waitFor { runBlocking { vm.mcpServerManager.serverStates.first() }.isNotEmpty() }
        val permission = runBlocking { vm.mcpServerManager.serverStates.first() }.single()
        assertEquals(listOf("echo", server.id, true, false),
            listOf(permission.toolName, permission.serverId, permission.enabled, permission.requireApproval))

        // Tool groups: the built-in Web group opens; back closes the open group before leaving.
        rule.runOnIdle { nav.navigate("McpBuiltIn") }
        val web = rule.activity.getString(R.string.tool_group_web)
        waitForText(web)
        // browser_fetch asks before it runs until its approval is turned off.
        rule.onNodeWithText(web).performClick()
        waitForText("browser_fetch")
        rule.onAllNodes(isToggleable())[1].performSemanticsAction(SemanticsActions.OnClick)
        waitFor { runBlocking { vm.mcpServerManager.serverStates.first() }.any { it.toolName == "browser_fetch" } }
        assertEquals(McpToolPermission("browser_fetch", "", true, false),
            runBlocking { vm.mcpServerManager.serverStates.first() }.single { it.toolName == "browser_fetch" })
        rule.onNodeWithContentDescription("Back").performClick()
        waitForText("browser_fetch", shown = false)
        // The stored server's group follows the built-in cards and opens with its tools.
        rule.onNodeWithText("everything").performClick()
        waitForText("echo")
        rule.onNodeWithContentDescription("Back").performClick()
        waitForText("echo", shown = false)
        rule.onNodeWithContentDescription("Back").performClick()
        waitForText("Sync tools")

        // A URL nobody answers: the sync shows the code's failure message.
        val deadPort = ServerSocket(0).use { it.localPort }
        rule.onNodeWithText("Edit").performClick()
        waitForText("Streamable HTTP")
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("http://127.0.0.1:$deadPort/mcp")
        rule.onNode(saveButton).performClick()
        waitForText("Sync tools")
        rule.onNodeWithText("Sync tools").performClick()
        val failed = rule.activity.getString(R.string.mcp_sync_failed, "")
        waitForToast { it.startsWith(failed) && it.length > failed.length }
        assertEquals("McpDetail", nav.current.route)
    }

    @Test
    fun serverDetailsShowItsEndpointAndHideHeaderValuesUntilShown() {
        val vm = rule.activity.chatViewModel()
        runBlocking {
            rule.activity.mcpDataStore.edit { it.clear() }
            vm.mcpServerManager.saveConfig(McpServerConfig("s1", "legacy", "http://127.0.0.1:9/sse", "SSE",
                mapOf("Authorization" to "Bearer k1"), requireApproval = true))
        }
        val nav = Navigator("Mcp")
        nav.navigate("McpDetail", mapOf("serverId" to "s1"))
        showMcpRoutes(nav)

        // McpContentLambda kind 3 (below the tools): endpoint, transport, approval default, headers masked.
        waitForText("legacy")
        rule.onNode(hasScrollToIndexAction()).performSemanticsAction(SemanticsActions.ScrollToIndex) { it(3) }
        waitForText("Headers (1)")
        listOf("http://127.0.0.1:9/sse", "SSE", "Yes (each tool can override)", "Authorization: ••••")
            .forEach { rule.onNodeWithText(it).assertExists() }
        rule.onNodeWithText("Show").performClick()
        waitForText("Authorization: Bearer k1")
        rule.onNodeWithText("Hide").performClick()
        waitForText("Authorization: ••••")
    }

    companion object {
        private var server: Process? = null
        private var port = 0

        /** Starts server-everything's Streamable HTTP transport on a free port and waits until it listens. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            port = ServerSocket(0).use { it.localPort }
            server = ProcessBuilder("npx", "-y", "@modelcontextprotocol/server-everything@2026.8.31", "streamableHttp")
                .apply { environment()["PORT"] = port.toString() }
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start()
            val deadline = System.currentTimeMillis() + 120_000
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(server!!.isAlive && System.currentTimeMillis() < deadline) { "server-everything did not start" }
                Thread.sleep(200)
            }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.toHandle()?.descendants()?.forEach { it.destroy() }
            server?.destroy()
        }
    }
}
