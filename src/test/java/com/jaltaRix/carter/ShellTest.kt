package com.jaltaRix.carter

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start through the drawer and Settings to each route and back along the stack. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    private fun await(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the entry labelled [label], checks [expected] on the new screen, then goes back to [home]. */
    private fun visit(label: String, expected: String, home: String = "Appearance", scroll: Boolean = true) {
        val node = rule.onAllNodesWithText(label)[0]
        if (scroll) node.performScrollTo()
        node.performClick()
        await(expected)
        back()
        await(home)
    }

    @Test
    fun everyRouteOpensAndBackReturns() {
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        await("Appearance")
        visit("Providers", "Add provider")
        visit("Assistants", "Add assistant")
        visit("Skills", "New skill")
        visit("More preferences", "Wrap code")
        visit("Workspace", "Workspaces")
        visit("MCP servers", "No MCP servers yet")
        // About -> Debug -> Dialog test / Theme colors, each back along the stack.
        rule.onAllNodesWithText("About")[0].performScrollTo().performClick()
        await("Debug")
        rule.onAllNodesWithText("Debug")[0].performClick()
        await("Dialog test")
        visit("Dialog test", "Dialog test", home = "Theme colors", scroll = false)
        visit("Theme colors", "Theme colors", home = "Dialog test", scroll = false)
        back()
        back()
        await("Appearance")
        back()
        rule.waitUntil(5_000) { rule.onAllNodes(hasContentDescription("Open conversations")).fetchSemanticsNodes().isNotEmpty() }
    }
}
