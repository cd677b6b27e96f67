/*
 * Checks the generated title of a new chat once a title model is set to provider p1's model. The
 * first exchange names the conversation once, and later exchanges leave the name alone. A failed
 * title request keeps the old title and raises a toast whose Manage action has kind "title".
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import api.ManageAction
import app.assistants.SettingsRepository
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
import stubs.LlmStandIn

/** A new chat's title from the title model (app.chat.ChatActionCoroutine.generateTitle, ActionHandler kind 22). */
@RunWith(RobolectricTestRunner::class)
class ChatTitleTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @Before
    fun titleModel() {
        useProvider(rule.activity, server.baseUrl, apiKey = "sk-t")
        // Names provider p1 and its model, both stored by useProvider just above.
        runBlocking { SettingsRepository(rule.activity).update { it.copy(titleModel = "p1::stand-in-small") } }
    }

    @After
    fun stop() = server.stop()

    private fun title(id: String) = rule.activity.chatViewModel().conversationsState.value.single { it.id == id }.title

    @Test
    fun aNewChatIsNamedOnceAndTheDrawerShowsIt() {
        rule.send("t1", "hello")
        rule.waitFor { title("t1").startsWith("echo: ") }
        val named = title("t1")
        // Since the server echoes reversed text, the title contains the reversed title prompt.
        assertTrue(named.contains("Summarize the following conversation".reversed()))
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onNode(hasText(named) and hasClickAction()).assertExists()
        // The second exchange asks for no other title.
        rule.send("t1", "again")
        rule.waitFor { rule.activity.chatViewModel().conversationsState.value.single { it.id == "t1" }.messages.size == 4 }
        // The pause and idle give a late title request time to arrive before the checks below.
        Thread.sleep(500)
        rule.waitForIdle()
        assertEquals(named, title("t1"))
        assertFalse(server.lastRequest!!.body.contains("Summarize"))
    }

    @Test
    fun noTitleReplyKeepsTheTitleAndSaysSo() {
        // The marker fails the title request too, so no generated title arrives and the title
        // stays equal to the user's text.
        rule.send("t2", "hi [http 500]")
        val vm = rule.activity.chatViewModel()
        val failed = rule.activity.getString(R.string.aux_title_failed)
        rule.waitFor { vm.attachmentsState.value.any { it.message == failed && (it.action as? ManageAction)?.kind == "title" } }
        assertEquals("hi [http 500]", title("t2"))
    }
}
