package com.jaltaRix.carter

import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.chat.ui.ChatCallbacks
import app.chat.ui.ChatScreenHandlers
import app.navigation.Navigator
import kotlinx.coroutines.CoroutineScope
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

/** The first commit's drawer (ChatScreenHandlers kind 0) in a root like the one ui.ChatScreen will make. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()
    private lateinit var drawer: DrawerState
    private lateinit var scope: CoroutineScope
    private val navigator = Navigator("Chat")

    @Before
    fun show() {
        useProvider(rule.activity, server.baseUrl)
        val vm = rule.activity.chatViewModel()
        rule.runOnUiThread {
            val view = rule.activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            view.setContent {
                MaterialTheme {
                    drawer = androidx.compose.material3.rememberDrawerState(DrawerValue.Open)
                    scope = rememberCoroutineScope()
                    val settingsScroll = rememberScrollState()
                    val conversations = vm.conversationsState.collectAsState()
                    @Suppress("UNCHECKED_CAST")
                    val current = vm.draftState.collectAsState() as MutableState<String?>
                    @Suppress("UNCHECKED_CAST")
                    val assistants = vm.assistantsState.collectAsState() as MutableState<List<*>>
                    @Suppress("UNCHECKED_CAST")
                    val settings = vm.settingsState.collectAsState() as MutableState<Any>
                    ModalNavigationDrawer(drawerState = drawer, drawerContent = {
                        ChatScreenHandlers(
                            ArrayList(conversations.value), emptySet<String>(), vm, scope, drawer, navigator,
                            ChatCallbacks(scope, navigator, settingsScroll, 1), current, assistants, settings,
                        ).invoke(currentComposer, 0)
                    }) { Text("content") }
                }
            }
        }
    }

    @After
    fun stop() {
        server.stop()
        // The DataStores outlive one test in this JVM: the conversations made here go.
        val vm = rule.activity.chatViewModel()
        vm.viewModelScope.launch { made.forEach { vm.assistantRepo.deleteConversation(it) } }
        rule.waitFor { vm.conversationsState.value.none { it.id in made } }
    }

    private val made = mutableListOf<String>()

    private fun open() {
        rule.runOnIdle { scope.launch { drawer.open() } }
        rule.waitUntil(5_000) { rule.runOnIdle { drawer.isOpen } }
    }

    @Test
    fun newChatSelectSearchRenameDeleteAssistantsAndSettings() {
        val vm = rule.activity.chatViewModel()
        val first = rule.send("drawer-1", "alpha").also { made += it.id }
        rule.runOnIdle { vm.draftFlow.value = first.id }

        rule.onNode(hasText("New chat") and hasClickAction()).performClick()
        rule.waitUntil(5_000) { rule.runOnIdle { drawer.isClosed } }
        val newId = rule.runOnIdle { vm.draftState.value!! }
        assertNotEquals(first.id, newId)
        rule.send(newId, "beta").also { made += it.id }

        open()
        // The newest conversation is on top, under today's header.
        rule.waitUntilAtLeastOneExists(hasText("beta") and hasClickAction(), 5_000)
        val alpha = rule.onNode(hasText("alpha") and hasClickAction()).fetchSemanticsNode().boundsInRoot.top
        val beta = rule.onNode(hasText("beta") and hasClickAction()).fetchSemanticsNode().boundsInRoot.top
        assertTrue("beta ($beta) is above alpha ($alpha)", beta < alpha)
        rule.onNodeWithText("Today").assertExists()

        rule.onNode(hasSetTextAction() and hasText("Search chats")).performTextInput("alph")
        rule.waitUntil(5_000) { rule.onAllNodesWithText("beta").fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasText("alpha") and hasClickAction()).performClick()
        rule.waitUntil(5_000) { rule.runOnIdle { drawer.isClosed && vm.draftState.value == first.id } }

        open()
        rule.onNode(hasContentDescription("More options") and hasAnyAncestor(hasText("alpha"))).performClick()
        rule.onNodeWithText("Rename").performClick()
        rule.onNode(hasSetTextAction() and hasText("alpha")).performTextReplacement("gamma")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(5_000) { rule.runOnIdle { vm.conversationsState.value.single { it.id == first.id }.title == "gamma" } }

        rule.onNode(hasSetTextAction() and hasText("alph")).performTextReplacement("")
        rule.onNode(hasContentDescription("More options") and hasAnyAncestor(hasText("beta"))).performClick()
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("Delete “beta”? This cannot be undone.").assertExists()
        rule.onNodeWithText("Delete").performClick()
        rule.waitUntil(5_000) { rule.runOnIdle { vm.conversationsState.value.none { it.id == newId } } }

        val before = rule.runOnIdle { vm.settingsState.value.assistantId }
        val assistant = rule.runOnIdle { vm.assistantsState.value.first() }
        rule.onNodeWithText(assistant.name).performClick()
        rule.waitFor { vm.settingsState.value.assistantId == assistant.id }
        vm.viewModelScope.launch { vm.settingsRepo.update { it.copy(selectedAssistantId = before) } }
        rule.waitFor { vm.settingsState.value.assistantId == before }

        rule.onNodeWithText("Assistants").performClick()
        rule.waitUntil(5_000) { rule.runOnIdle { navigator.current.route == "Assistants" && drawer.isClosed } }
        open()
        rule.onNodeWithText("Settings").performClick()
        rule.waitUntil(5_000) { rule.runOnIdle { navigator.current.route == "Settings" && drawer.isClosed } }
    }
}
