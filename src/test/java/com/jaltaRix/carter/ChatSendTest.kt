/*
 * Sends one message through the input bar and checks three things: the streamed reply appears on
 * screen, the conversation is saved with a user and an assistant message, and the request asked
 * for an event stream.
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatSendTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private lateinit var server: LlmStandIn

    @Before
    fun start() {
        server = LlmStandIn.start()
        useProvider(rule.activity, server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun sendStreamsTheReplyAndSavesTheConversation() {
        rule.messageField().performTextInput("hello")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitUntilAtLeastOneExists(hasText("echo: olleh (model stand-in-small, 2 messages)"), 30_000)
        val vm = rule.activity.chatViewModel()
        val conv = vm.conversationsState.value.single { it.id == vm.draftState.value }
        assertEquals(listOf("user", "assistant"), conv.messages.map { it.role })
        // useProvider leaves streaming on by default, so the request asks for text/event-stream.
        assertEquals("text/event-stream", server.lastRequest!!.headers["accept"])
    }
}
