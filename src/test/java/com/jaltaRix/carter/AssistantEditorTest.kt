package com.jaltaRix.carter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import app.mcp.BuiltinTools
import app.mcp.mcpDataStore
import com.jaltaRix.carter.data.mcp.McpServerConfig
import com.jaltaRix.carter.data.mcp.McpTool
import com.jaltaRix.carter.data.skills.Skill
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LlmStandIn
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The assistant editor (drawer -> Settings -> Assistants) and the chats of its assistant: the
 * skills, MCP servers and workspace it picks, delete from the editor, the tools a chat offers and
 * the chat background.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AssistantEditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val llm = LlmStandIn.start()
    /**
     * A getter, so the view model is looked up at each use, after the rule has launched the
     * activity.
     */
    private val vm get() = rule.activity.chatViewModel()

    @Before
    fun setUp() = runBlocking {
        useProvider(rule.activity, llm.baseUrl)
        // Cleared first because the data store outlives one test in this JVM; the server saved
        // next is then the only one.
        rule.activity.mcpDataStore.edit { it.clear() }
        vm.mcpRepo.saveConfig(McpServerConfig("http", "everything", "http://127.0.0.1:9/mcp"))
        // The tool is filed under server id "http", the id the saved assistant's toolIds is
        // expected to hold below.
        vm.mcpRepo.replaceToolsForServer("http", listOf(McpTool("get-sum", "Adds two numbers", "{}", "http")))
    }

    @After
    fun tearDown() = llm.stop()

    private fun openAssistants() {
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Assistants").performClick()
    }

    /** The MCP tool names in the last request the stand-in got (every chat also offers the built-in tools). */
    private fun offeredTools(): String = llm.lastRequest!!.body.let { body ->
        Regex("\"name\":\"([^\"]+)\"").findAll(body).map { it.groupValues[1] }.filter { it !in BuiltinTools.toolNames }.joinToString()
    }

    @Test
    fun theEditorPicksSkillsServersAndWorkspaceAndItsChatOffersTheServersTools() {
        runBlocking {
            vm.skillsRepo.upsertSkill(Skill("sk1", "Summaries"))
            val box = vm.workspaceManager.createWorkspace("Box")
            vm.workspaceManager.rename(box.id, "READY")
        }
        openAssistants()
        rule.onNodeWithText("Add assistant").performClick()
        // The first text field is the name.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Helper")
        // Waits until the workspace Box is listed before the switches and radio buttons are
        // indexed.
        rule.waitFor { rule.onAllNodes(hasText("Box")).fetchSemanticsNodes().isNotEmpty() }
        // The switches: temperature, then the skill's, then the server's.
        val switches = rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch))
        switches[1].performSemanticsAction(SemanticsActions.OnClick)
        switches[2].performSemanticsAction(SemanticsActions.OnClick)
        // The first radio button picks Box, as the next line checks.
        rule.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.RadioButton))[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Workspace: Box").assertExists()
        rule.onNodeWithContentDescription("Save").performClick()
        // Save writes asynchronously, so the test waits for the assistant to appear in
        // assistantsState.
        rule.waitFor { vm.assistantsState.value.any { it.name == "Helper" } }
        val saved = vm.assistantsState.value.single { it.name == "Helper" }
        assertEquals(listOf("sk1"), saved.skillIds)
        assertEquals(listOf("http"), saved.toolIds)
        assertEquals(vm.workspacesState.value.single { it.name == "Box" }.id, saved.workspaceId)

        // Selected in the list, Helper is the new chat's assistant.
        rule.onNodeWithText("Helper").performClick()
        rule.waitFor { vm.settingsState.value.assistantId == saved.id }
        // Two back presses leave Assistants and then Settings, returning to the chat.
        repeat(2) { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }
        rule.messageField().performTextInput("add two numbers")
        rule.onNodeWithContentDescription("Send").performClick()
        // Both conditions are needed: the request has arrived and the turn has finished, so
        // lastRequest belongs to this turn.
        rule.waitFor { llm.lastRequest != null && !vm.busyState.value }
        // With the built-ins removed, only get-sum is left: the chat offers the tools of the
        // assistant's server.
        assertEquals("get-sum", offeredTools())
    }

    @Test
    fun theEditorsLinksOpenTheMcpAndWorkspaceScreens() {
        openAssistants()
        rule.onNodeWithText("Add assistant").performClick()
        rule.onNodeWithText("Add server").performSemanticsAction(SemanticsActions.OnClick)
        // "Add skill" belongs to the editor. Once no node shows it, the editor has been left for
        // the MCP screen, which lists the server's URL.
        rule.waitFor { rule.onAllNodes(hasText("Add skill")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("http://127.0.0.1:9/mcp", substring = true).assertExists()
        rule.onNodeWithContentDescription("Back").performClick()
        // Manage opens the workspaces screen, recognised by its "Workspaces" text.
        rule.onNodeWithText("Manage").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitFor { rule.onAllNodes(hasText("Workspaces")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun deleteFromTheEditorFallsBackToTheDefaultAssistant() {
        openAssistants()
        rule.onNodeWithText("Add assistant").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Temp")
        rule.onNodeWithContentDescription("Save").performClick()
        rule.waitFor { vm.assistantsState.value.any { it.name == "Temp" } }
        // Selected in the list before it is deleted.
        rule.onNodeWithText("Temp").performClick()
        rule.waitFor { vm.settingsState.value.assistantId == vm.assistantsState.value.single { it.name == "Temp" }.id }
        rule.onNodeWithContentDescription("Edit Temp").performClick()
        // The first Delete is the editor's icon; the second is the confirmation dialog's button.
        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Delete").performClick()
        // Both must hold: the selection fell back to "default" and Temp is gone from the list.
        rule.waitFor { vm.settingsState.value.assistantId == "default" && vm.assistantsState.value.none { it.name == "Temp" } }
        rule.onNodeWithText("Add assistant").assertExists()
    }

    @Test
    fun aToolTurnedOffInOneChatStaysOnInTheOthers() {
        // The new chat's Tools dialog picks the server for its assistant.
        rule.pickServers(1)
        val assistant = vm.settingsState.value.assistantId
        rule.send("t1", "first")
        rule.send("t2", "first")
        // In chat t1: Tools, then the server's switch.
        rule.runOnIdle { vm.activeConversationId.value = "t1" }
        rule.onNodeWithContentDescription("Tools").performClick()
        rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performSemanticsAction(SemanticsActions.OnClick)
        // In the order j.resolveEnabledIds keeps (override, then enabledIds, then the assistant's
        // toolIds), an empty set is not null and so wins. That is why t1 then offers no MCP tools
        // although its assistant still lists the server.
        rule.waitFor { vm.conversationsState.value.single { it.id == "t1" }.enabledIds == emptySet<String>() }

        rule.send("t1", "again")
        // "" means t1's request named no tool beyond the built-ins.
        assertEquals("", offeredTools())
        rule.send("t2", "again")
        assertEquals("get-sum", offeredTools())
        // The assistant's own tool list still holds the server, so the switch changed only t1.
        assertEquals(listOf("http"), vm.assistantsState.value.single { it.id == assistant }.toolIds)
    }

    /** The system picker's answer: a small PNG at a content:// Uri. */
    private fun answerPicker(name: String) {
        // The Uri is only a key: the shadow content resolver serves the PNG bytes for it.
        val image = Uri.parse("content://test.images/$name.png")
        // A 64x64 ARGB bitmap compressed to PNG gives real PNG bytes.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(image) { png.toByteArray().inputStream() }
        // The tap must already have started the pick. Its intent is checked to be GET_CONTENT and
        // then answered with RESULT_OK and the Uri on the UI thread.
        val pick = shadowOf(rule.activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image)) }
    }

    /**
     * listFiles gives null for a missing directory, hence orEmpty and an empty list.
     */
    private fun files(dir: String) = File(rule.activity.filesDir, dir).listFiles().orEmpty().toList()

    @Test
    fun theEditorsBackgroundShowsInTheChat() {
        openAssistants()
        rule.onNodeWithText("Add assistant").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Painter")
        // Image: the picked image is copied into app storage and saved as the background.
        rule.onNodeWithText("Image").performScrollTo().performClick()
        rule.onNodeWithText("Pick background image").performScrollTo().performClick()
        answerPicker("bg")
        rule.onNodeWithContentDescription("Save").performClick()
        // The saved background path is the single file in uploads, so the picked image was copied
        // into app storage.
        rule.waitFor { vm.assistantsState.value.any { it.backgroundPath == files("uploads").single().path } }
        // CSS deletes the image; the chat of the selected assistant draws the CSS in a WebView that takes no touch.
        rule.onNodeWithText("Painter").performClick()
        rule.onNodeWithContentDescription("Edit Painter").performClick()
        rule.onNodeWithText("CSS").performScrollTo().performClick()
        // Checked before the CSS is saved: switching the mode already removed the copied image.
        assertTrue(files("uploads").isEmpty())
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput("body{background:#123456}")
        rule.onNodeWithContentDescription("Save").performClick()
        rule.waitFor { vm.assistantsState.value.any { it.backgroundMode == "css" } }
        repeat(2) { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }
        // Walks the view tree depth first and collects every WebView, since the background is
        // looked up as an Android view rather than through Compose matchers.
        fun webViews(view: View): List<WebView> =
            if (view is WebView) listOf(view) else (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
        rule.waitFor { webViews(rule.activity.window.decorView).isNotEmpty() }
        val background = webViews(rule.activity.window.decorView).single()
        // The WebView's tag is a String that must hold the typed CSS.
        assertTrue((background.tag as String).contains("body{background:#123456}"))
        assertFalse(background.isClickable)
    }

    @Test
    fun theEditorsAvatarPickerSetsTheAssistantsImage() {
        openAssistants()
        rule.onNodeWithText("Add assistant").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Face")
        rule.onNodeWithText("Choose avatar").performClick()
        // The dialog's Image (the background's Image stands behind it).
        rule.onAllNodesWithText("Image").onLast().performClick()
        answerPicker("face")
        // The avatar dialog is gone once the pick has been answered.
        rule.waitFor { rule.onAllNodesWithText("Avatar").fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithContentDescription("Save").performClick()
        rule.waitFor { vm.assistantsState.value.any { it.avatarPath == files("avatars").single().path } }
        // A non-empty file shows the picked image's bytes were written, not just an empty file
        // created.
        assertTrue(files("avatars").single().length() > 0)
    }
}
