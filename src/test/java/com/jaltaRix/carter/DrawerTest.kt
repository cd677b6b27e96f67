/*
 * Drives the chat drawer of MainActivity through the Compose test rule, against a local LlmStandIn
 * server. It creates, orders, searches, opens, renames and deletes conversations, then switches
 * assistant and reaches the Assistants and Settings screens. Before each test the app's provider
 * is pointed at the server. After each test the server is stopped, every conversation id in made
 * is deleted, and the test waits until the view model no longer lists them. View model state is
 * read inside runOnIdle so each read sees settled UI.
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import kotlinx.coroutines.launch
import org.junit.After
import androidx.lifecycle.viewModelScope
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/** The first commit's drawer (ChatScreenHandlers kind 0) in the app's root, used as a person does. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    /**
     * Built with the test instance, so each test gets its own server; stop() shuts it down.
     */
    private val server = LlmStandIn.start()

    @Before
    fun provider() = useProvider(rule.activity, server.baseUrl)

    @After
    fun stop() {
        server.stop()
        // The DataStores outlive one test in this JVM: the conversations made here go.
        val vm = rule.activity.chatViewModel()
        // The deletes run on the view model's scope, so the wait below keeps them from leaking
        // into the next test.
        vm.viewModelScope.launch { made.forEach { vm.assistantRepo.deleteConversation(it) } }
        rule.waitFor { vm.conversationsState.value.none { it.id in made } }
    }

    /**
     * Ids of the conversations this test creates, added as each one is sent.
     */
    private val made = mutableListOf<String>()

    private fun open() = rule.onNodeWithContentDescription("Open conversations").performClick()

    @Test
    fun newChatSelectSearchRenameDeleteAssistantsAndSettings() {
        val vm = rule.activity.chatViewModel()
        // The first conversation is recorded for cleanup and set as the draft, so it is the open
        // chat.
        val first = rule.send("drawer-1", "alpha").also { made += it.id }
        rule.runOnIdle { vm.draftFlow.value = first.id }

        open()
        rule.onNode(hasText("New chat") and hasClickAction()).performClick()
        // 'New chat' replaces the draft with a fresh id, which must differ from the first
        // conversation's.
        val newId = rule.runOnIdle { vm.draftState.value!! }
        assertNotEquals(first.id, newId)
        rule.send(newId, "beta").also { made += it.id }

        open()
        // The newest conversation is on top, under today's header.
        rule.waitUntilAtLeastOneExists(hasText("beta") and hasClickAction(), 5_000)
        // "beta" is also the open chat's message; the drawer comes after the chat in the tree.
        val alpha = rule.onNode(hasText("alpha") and hasClickAction()).fetchSemanticsNode().boundsInRoot.top
        val beta = rule.onAllNodes(hasText("beta") and hasClickAction()).onLast().fetchSemanticsNode().boundsInRoot.top
        // A smaller top is higher on screen, so the newer 'beta' row must sit above 'alpha'.
        assertTrue("beta ($beta) is above alpha ($alpha)", beta < alpha)
        rule.onNodeWithText("Today").assertExists()

        rule.onNode(hasSetTextAction() and hasText("Search chats")).performTextInput("alph")
        // The filter 'alph' hides the drawer's 'beta' row. The one match left is the chat's own
        // message, so the count drops to 1.
        rule.waitUntil(15_000) { rule.onAllNodes(hasText("beta") and hasClickAction()).fetchSemanticsNodes().size == 1 }
        rule.onNode(hasText("alpha") and hasClickAction()).performClick()
        // Tapping the result makes the first conversation the draft again.
        rule.waitUntil(15_000) { rule.runOnIdle { vm.draftState.value == first.id } }

        open()
        // The 'more' button is picked through its ancestor row, so it belongs to the 'alpha'
        // conversation.
        rule.onNode(hasContentDescription("more") and hasAnyAncestor(hasText("alpha"))).performClick()
        rule.onNodeWithText("Rename").performClick()
        // The rename field starts with the current title, and replacing it saves 'gamma'.
        rule.onNode(hasSetTextAction() and hasText("alpha")).performTextReplacement("gamma")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(15_000) { rule.runOnIdle { vm.conversationsState.value.single { it.id == first.id }.title == "gamma" } }

        // Clearing the search, which is found by its text 'alph', brings the 'beta' row back.
        rule.onNode(hasSetTextAction() and hasText("alph")).performTextReplacement("")
        rule.onNode(hasContentDescription("more") and hasAnyAncestor(hasText("beta"))).performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Delete “beta”? This cannot be undone.").assertExists()
        // This second 'Delete' is the confirm button of the dialog checked just above.
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(15_000) { rule.runOnIdle { vm.conversationsState.value.none { it.id == newId } } }

        // The selected assistant is saved first so it can be restored for later tests.
        val before = rule.runOnIdle { vm.settingsState.value.assistantId }
        val assistant = rule.runOnIdle { vm.assistantsState.value.first() }
        rule.onAllNodesWithText(assistant.name).onLast().performClick()
        rule.waitFor { vm.settingsState.value.assistantId == assistant.id }
        // Restores the earlier selection through the settings repository, not the UI.
        vm.viewModelScope.launch { vm.settingsRepo.update { it.copy(selectedAssistantId = before) } }
        rule.waitFor { vm.settingsState.value.assistantId == before }

        rule.onNodeWithText("Assistants").performClick()
        rule.waitUntilAtLeastOneExists(hasText("Add assistant"), 5_000)
        // Back leaves the Assistants screen so the drawer can be opened again for Settings.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        open()
        rule.onNodeWithText("Settings").performClick()
        rule.waitUntilAtLeastOneExists(hasText("Providers"), 5_000)
    }
}
