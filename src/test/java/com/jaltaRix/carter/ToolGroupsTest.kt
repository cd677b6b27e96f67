package com.jaltaRix.carter

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.mcp.BuiltinTools
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/**
 * Settings -> Built-in tools: the built-in tool group cards (AttachmentListContent variant 1) with
 * counts; a tap opens one; what they leave on is offered to every chat.
 */
@RunWith(RobolectricTestRunner::class)
class ToolGroupsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val llm = LlmStandIn.start()

    @After
    fun tearDown() = llm.stop()

    private fun await(text: String) =
        rule.waitFor { rule.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun openToolGroups() {
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        await("Appearance")
        rule.onAllNodesWithText("Built-in tools")[0].performScrollTo().performClick()
        await("Files")
    }

    @Test
    fun builtInGroupCardsShowTheirCountsAndOpen() {
        openToolGroups()
        rule.onNode(hasText("Files") and hasText("13 tools")).assertExists()
        rule.onNode(hasText("Shell") and hasText("1 tools")).assertExists()
        rule.onAllNodesWithText("Files")[0].performClick()
        await("file_read")
    }

    /** With no tool setup of its own, a chat offers the built-in tools their cards leave on. */
    @Test
    fun aChatOffersTheBuiltInToolsTheirCardsLeaveOn() {
        useProvider(rule.activity, llm.baseUrl)
        openToolGroups()
        // The Shell group's one tool, turned off by its enable switch.
        rule.onAllNodesWithText("Shell")[0].performClick()
        await("execute_shell")
        rule.onAllNodes(isToggleable())[0].performClick()
        val repo = rule.activity.chatViewModel().mcpRepo
        rule.waitFor { runBlocking { repo.serverStates.first() }.any { it.toolName == "execute_shell" && !it.enabled } }

        rule.send("g1", "hello")
        val offered = Regex("\"name\":\"([^\"]+)\"").findAll(llm.lastRequest!!.body).map { it.groupValues[1] }.toSet()
        assertEquals(BuiltinTools.toolNames.toSet() - "execute_shell", offered)
    }
}
