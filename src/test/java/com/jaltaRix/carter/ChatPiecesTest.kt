/*
 * Exercises chat-screen features on a conversation made by one real exchange: the model picker's
 * search, the collapsible reasoning block, opening an attachment and the drawer's delete
 * confirmation. Each test first calls chat, which sends "hi" through the input bar and returns the
 * open conversation. It then changes that conversation's stored data with edit and waits for the
 * screen to redraw before acting on it.
 */
package com.jaltaRix.carter

import android.content.Intent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.viewModelScope
import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.Conversation
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LlmStandIn
import java.io.File

/** The chat screen's pieces of the first commit: model search, reasoning section, attachments, delete dialog. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatPiecesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @After
    fun stop() = server.stop()

    /** Sends "hi" from the input bar and returns the open conversation once the reply is there. */
    private fun chat(): Conversation {
        useProvider(rule.activity, server.baseUrl)
        rule.messageField().performTextInput("hi")
        rule.onNodeWithContentDescription("Send").performClick()
        // The reply echoes the text reversed, so "hi" shows up as "echo: ih".
        rule.waitUntilAtLeastOneExists(hasText("echo: ih", substring = true), 10_000)
        val vm = rule.activity.chatViewModel()
        // draftState holds the open conversation's id, which picks out the conversation this send
        // created.
        return vm.conversationsState.value.single { it.id == vm.draftState.value }
    }

    /** Rewrites the open conversation's messages as [change] says. */
    private fun edit(id: String, change: (Conversation) -> Conversation) {
        val vm = rule.activity.chatViewModel()
        // The launch is not awaited; callers wait on the screen for the change instead.
        vm.viewModelScope.launch { vm.assistantRepo.upsertConversation(id, null) { change(it) } }
    }

    @Test
    fun modelSearchKeepsMatchingModelsAndPicksOne() {
        val id = chat().id
        kotlinx.coroutines.runBlocking {
            // Adds a second model to provider p1 and blocks until it is stored, so the picker
            // lists both when it opens.
            rule.activity.chatViewModel().conversationRepo.upsertProvider("p1") {
                it.copy(models = it.models + com.jaltaRix.carter.data.model.ModelConfig("stand-in-large"))
            }
        }
        rule.onNodeWithContentDescription("Select model").performClick()
        // `.or` binds before the infix `and`: the node must take text input and either hold the
        // "Search models" hint in a child or carry it itself.
        rule.onNode(hasSetTextAction() and hasAnyDescendant(hasText("Search models")).or(hasText("Search models")))
            .performTextInput("LARGE")
        // The query is typed as "LARGE" while the name is lower case, so the search has to ignore
        // case; this waits until the other model has no clickable row left.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("stand-in-small") and hasClickAction()).fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasText("stand-in-large") and hasClickAction()).performClick()
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.conversationsState.value.single { it.id == id }.modelId == "stand-in-large" }
    }

    @Test
    fun reasoningSectionShowsOneLineUntilTapped() {
        val conv = chat()
        // A two-line reasoning text shows how the collapsed view joins lines: the first wait
        // expects the newline turned into a space, and the expanded view keeps it.
        edit(conv.id) { c -> c.copy(messages = c.messages.map { if (it.role == "assistant") it.copy(reasoning = "step one\nstep two") else it }) }
        rule.waitUntilAtLeastOneExists(hasText("step one step two"), 5_000)
        rule.onNodeWithText("Thinking").performClick()
        rule.waitUntilAtLeastOneExists(hasText("step one\nstep two"), 5_000)
    }

    @Test
    fun tappingAnAttachmentViewsItThroughTheFileProvider() {
        val conv = chat()
        val file = File(rule.activity.filesDir, "uploads/notes.txt").apply { parentFile!!.mkdirs(); writeText("n") }
        val attachment = Attachment("file", android.net.Uri.fromFile(file).toString(), "content://picked/notes", false, "text/plain", "notes.txt", 1, "00")
        edit(conv.id) { c -> c.copy(messages = c.messages.map { if (it.role == "user") it.copy(attachments = listOf(attachment)) else it }) }
        rule.waitUntilAtLeastOneExists(hasText("notes.txt"), 5_000)
        rule.onNodeWithText("notes.txt").performClick()
        // Robolectric records the activity start instead of launching it, so the intent can be
        // read back.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("content://com.jaltaRix.carter.fileprovider/files/uploads/notes.txt", intent.dataString)
        assertEquals("text/plain", intent.type)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /** The drawer's delete dialog draws the confirmation as markdown: a written "\n" starts a new paragraph. */
    @Test
    fun deleteDialogShowsTheConfirmationAsMarkdown() {
        val conv = chat()
        // The Kotlin string holds a literal backslash followed by n, not a line break.
        edit(conv.id) { it.copy(title = "one\\ntwo") }
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.waitUntilAtLeastOneExists(hasContentDescription("more") and hasAnyAncestor(hasText("one\\ntwo")), 5_000)
        rule.onNode(hasContentDescription("more") and hasAnyAncestor(hasText("one\\ntwo"))).performClick()
        rule.onNodeWithText("Delete").performClick()
        // The dialog splits at the written \n into two text nodes, each holding half of the
        // curly-quoted title.
        rule.onNodeWithText("Delete “one").assertExists()
        rule.onNodeWithText("two”? This cannot be undone.").assertExists()
    }
}
