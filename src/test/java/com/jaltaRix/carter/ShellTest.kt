/*
 * Walks MainActivity's navigation stack through every Settings route and back under Robolectric.
 * visit opens an entry, waits for text on the new screen, presses back and waits for a label on
 * the screen it returns to, so each hop is checked in both directions. Nested routes such as
 * providers, assistants, MCP servers, workspaces and debug are entered with click and left with
 * explicit back calls. Each of those blocks ends by waiting for Appearance on the Settings list.
 * The MCP block saves a server and the workspace block creates a workspace, which later steps then
 * open by name.
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start through the drawer and Settings to each route and back along the stack (MermaidPreview opens from a reply: MarkdownTest). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Back goes through the dispatcher on the UI thread, which drives the same handlers a system
     * back press would.
     */
    private fun back() = rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }

    /**
     * Searches the unmerged tree, so text nested inside clickable rows is matched on its own node.
     */
    private fun await(text: String) =
        rule.waitFor { rule.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /** Opens the entry labelled [label], checks [expected] on the new screen, then goes back to [home]. */
    private fun visit(label: String, expected: String, home: String = "Appearance", scroll: Boolean = true) {
        // Takes the first node with the label, because labels can repeat on the screen.
        val node = rule.onAllNodesWithText(label)[0]
        if (scroll) node.performScrollTo()
        node.performClick()
        await(expected)
        back()
        // home defaults to Appearance, a label on the Settings list, because most entries open
        // from Settings.
        await(home)
    }

    private fun click(label: String) = rule.onAllNodesWithText(label)[0].performScrollTo().performClick()

    @Test
    fun everyRouteOpensAndBackReturns() {
        // The test starts at the chat, so the drawer is the way into Settings.
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        await("Appearance")
        visit("Profile", "Pick image")
        visit("Updates", "Check for updates")
        visit("Skills", "New skill")
        visit("More preferences", "Wrap code")
        // The expected text is read from a string resource, so the check follows whatever wording
        // that resource holds.
        visit("Built-in tools", rule.activity.getString(R.string.tool_group_files))
        // Providers -> ProviderEdit, Assistants -> AssistantEdit.
        click("Providers")
        // Add provider opens an editor, and back returns to the providers list, where Add provider
        // is shown again.
        visit("Add provider", "Cancel", home = "Add provider", scroll = false)
        // A second back leaves the providers list for Settings.
        back()
        await("Appearance")
        click("Assistants")
        visit("Add assistant", "System prompt", home = "Add assistant", scroll = false)
        back()
        await("Appearance")
        // Mcp -> McpEdit (saves a server) -> Mcp -> McpDetail.
        click("MCP servers")
        await("No MCP servers yet")
        click("Add server")
        await("Streamable HTTP")
        // The server name is typed into the first editable field and its URL into the second.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("shell-server")
        fields[1].performTextInput("http://127.0.0.1:9/mcp")
        // The save control is matched as a Button with neither text nor content description.
        // onNode also asserts that exactly one such node exists.
        rule.onNode(SemanticsMatcher("save button") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsProperties.ContentDescription) == null &&
                it.config.getOrNull(SemanticsProperties.Text) == null
        }).performClick()
        // This row text confirms that the server was saved, with 0 tools since no sync has run
        // yet.
        await("HTTP · 0 tools · http://127.0.0.1:9/mcp")
        visit("shell-server", "Sync tools", home = "shell-server", scroll = false)
        back()
        await("Appearance")
        // Workspace -> WorkspaceDetail (a new workspace) -> WorkspaceTerminal.
        click("Workspace")
        await("Workspaces")
        // Create is looked up in the unmerged tree, the same way await searches.
        rule.onNodeWithText("Create", useUnmergedTree = true).performClick()
        // onNode requires exactly one editable field, which the naming dialog provides.
        rule.onNode(hasSetTextAction()).performTextReplacement("Shell route")
        rule.onNodeWithText("OK").performClick()
        // Seeing this text means the detail screen of the new workspace has opened.
        await("Shell compatibility mode")
        // hasClickAction narrows the Terminal match to the clickable entry.
        rule.onNode(hasText("Terminal") and hasClickAction()).performScrollTo().performClick()
        // The terminal screen shows this message while the Linux environment is not installed.
        await("The Linux environment is not installed.")
        // Three backs unwind the terminal, the workspace detail and the workspace list, and each
        // one is awaited before the next.
        back()
        await("Shell compatibility mode")
        back()
        await("Workspaces")
        back()
        await("Appearance")
        visit("Acknowledgements", "Community supporters")
        // About -> Debug -> Dialog test / Theme colors, each back along the stack.
        click("About")
        await("Version 1.0")
        rule.onAllNodesWithText("Debug")[0].performScrollTo().performClick()
        await("Dialog test")
        // The Dialog test screen shows its own title, which satisfies the await. Back then returns
        // to Debug, where Theme colors is listed.
        visit("Dialog test", "Dialog test", home = "Theme colors", scroll = false)
        visit("Theme colors", "Theme colors", home = "Dialog test", scroll = false)
        // Two backs leave Debug and About for Settings.
        back()
        back()
        await("Appearance")
        back()
        // The final back returns to the chat, and this wait allows a longer 15-second timeout for
        // the drawer button to reappear.
        rule.waitUntil(15_000) { rule.onAllNodes(hasContentDescription("Open conversations")).fetchSemanticsNodes().isNotEmpty() }
    }
}
