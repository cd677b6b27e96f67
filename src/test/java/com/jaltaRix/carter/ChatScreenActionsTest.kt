/*
 * Drives the message actions sheet and the Tools dialog with taps and long presses, as a user
 * would, and checks the stored conversation after each step. type sends text and waits for its
 * reversed echo. action long-presses the message holding some text and taps a sheet entry.
 * messages reads the open conversation's messages once the UI is idle. Provider p1 is stored
 * before every test, so each one can send at once.
 */
package com.jaltaRix.carter

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/** The chat screen's message sheet, used as a person does. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatScreenActionsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @Before
    fun provider() = useProvider(rule.activity, server.baseUrl)

    @After
    fun stop() = server.stop()

    private fun type(text: String) {
        rule.messageField().performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
        // The echo reverses the text, so "hello" waits for a last message starting with "echo:
        // olleh".
        rule.waitUntil(30_000) { messages().lastOrNull()?.content?.startsWith("echo: ${text.reversed()}") == true }
    }

    private fun action(messageText: String, label: String) {
        rule.onNode(hasText(messageText, substring = true) and SemanticsMatcher.keyIsDefined(SemanticsActions.OnLongClick))
            .performTouchInput { longClick() }
        rule.onNodeWithText(label).performClick()
    }

    private fun messages() = rule.runOnIdle {
        val vm = rule.activity.chatViewModel()
        // Gives an empty list while no conversation is open yet.
        vm.conversationsState.value.firstOrNull { it.id == vm.draftState.value }?.messages.orEmpty()
    }

    @Test
    fun messageSheetCopiesEditsRegeneratesContinuesAndDeletes() {
        type("hello")
        action("echo: olleh", "Copy")
        rule.waitForIdle()
        val clipboard = rule.activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the whole reply on the clipboard, model and message count included.
        assertEquals("echo: olleh (model stand-in-small, 2 messages)", clipboard.primaryClip!!.getItemAt(0).text)

        action("hello", "Edit")
        // Edit loads the user's text back into the message field, and Save resends it.
        rule.messageField().assert(hasText("hello")).performTextReplacement("world")
        rule.onNodeWithContentDescription("Save").performClick()
        // The list must be exactly the edited message and one fresh reply, so editing replaces the
        // old reply rather than adding another.
        rule.waitUntil(30_000) { messages().map { it.content } == listOf("world", "echo: dlrow (model stand-in-small, 2 messages)") }

        val before = messages().last().id
        action("echo: dlrow", "Regenerate from here")
        // Regenerate keeps two messages, but the last one gets a new id and new text.
        rule.waitUntil(30_000) { messages().let { it.size == 2 && it.last().id != before && it.last().content.isNotEmpty() } }

        action("echo: dlrow", "Continue generating")
        // Continue appends to the same message: with the phrase present twice, as in "echo: dlrow
        // … echo: dlrow …", the split yields 3 parts.
        rule.waitUntil(30_000) { messages().last().content.split("echo: dlrow").size == 3 }

        action("echo: dlrow", "Delete")
        // Deleting the reply leaves only the user's message.
        rule.waitUntil(15_000) { messages().size == 1 }
    }

    /** The tools dialog's assistant row opens the assistant sheet; a card there sets the chat's assistant. */
    @Test
    fun toolsDialogSetsTheChatsAssistant() {
        type("hello")
        val vm = rule.activity.chatViewModel()
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Assistants").performClick()
        rule.onNodeWithText("Add assistant").performClick()
        // The first text field on the new assistant's form takes the name.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Translator")
        rule.onNodeWithContentDescription("Save").performClick()
        rule.waitUntilAtLeastOneExists(hasText("Translator"), 5_000)
        // Two back presses leave Assistants and then Settings, returning to the chat.
        repeat(2) { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }

        rule.onNodeWithContentDescription("Tools").performClick()
        rule.onNode(hasText("Assistants") and hasAnyAncestor(isDialog())).performClick()
        // The sheet's card (the drawer's assistant tabs hold the name too).
        rule.onNode(hasText("Translator") and hasAnyAncestor(isDialog())).performClick()
        val translator = vm.assistantsState.value.single { it.name == "Translator" }
        // Tapping the card updates the open conversation's assistantId asynchronously, hence the
        // wait.
        rule.waitFor { vm.conversationsState.value.single { it.id == vm.draftState.value }.assistantId == translator.id }
        rule.onNodeWithContentDescription("Tools").performClick()
        // The row names the chat's assistant now (its emoji or initial, then its name).
        rule.onNode(hasText("  Translator", substring = true) and hasAnyAncestor(isDialog())).assertExists()
    }
}
