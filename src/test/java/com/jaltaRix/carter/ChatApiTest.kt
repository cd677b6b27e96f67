/*
 * Runs chat turns against the LlmStandIn server for each provider shape (CLAUDE messages, the
 * responses API and the default OPENAI type), with streaming on and off. Each test checks both the
 * reply stored in the conversation and the request the server last saw. Each test stores provider
 * p1 with useProvider and sends through the activity's ChatViewModel with send, which waits until
 * the ViewModel is not busy and the conversation holds at least two messages. It then reads
 * lastRequest for the path and headers. Replies echo the user's text reversed, so "hello" comes
 * back as "olleh".
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/** The three provider APIs, streamed and not, through the ViewModel the activity made. */
@RunWith(RobolectricTestRunner::class)
class ChatApiTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @After
    fun stop() = server.stop()

    @Test
    fun claudeStreamsTextThinkingAndUsageWithItsKeyHeader() {
        useProvider(rule.activity, server.baseUrl, type = "CLAUDE", apiKey = "sk-c")
        // The setup lambda sets thinkingMode on the conversation before the message goes out, so
        // the reply is expected to carry reasoning.
        val reply = rule.send("c1", "hello") { it.copy(thinkingMode = "LOW") }.messages.last()
        assertEquals("echo: olleh (model stand-in-small, 2 messages)", reply.content)
        assertTrue(reply.reasoning.startsWith("reasoning"))
        assertTrue(reply.tokenUsage!!.completionTokens > 0)
        val request = server.lastRequest!!
        assertTrue(request.path.endsWith("/messages"))
        assertEquals("sk-c", request.headers["x-api-key"])
        assertNull(request.headers["authorization"])
    }

    @Test
    fun claudeRetriesOnV1AfterA404() {
        // Set before sending so that only the /v1/messages path answers; a 404 on the plain path
        // has to lead to a second try there.
        server.claudeOnlyV1 = true
        useProvider(rule.activity, server.baseUrl, type = "CLAUDE")
        assertEquals("echo: olleh (model stand-in-small, 2 messages)", rule.send("c2", "hello").messages.last().content)
        assertTrue(server.lastRequest!!.path.endsWith("/v1/messages"))
    }

    @Test
    fun responsesApiStreamsWithABearerKey() {
        useProvider(rule.activity, server.baseUrl, responses = true, apiKey = "sk-o")
        assertEquals("echo: olleh (model stand-in-small, 2 messages)", rule.send("r1", "hello").messages.last().content)
        assertTrue(server.lastRequest!!.path.endsWith("/responses"))
        assertEquals("Bearer sk-o", server.lastRequest!!.headers["authorization"])
    }

    @Test
    fun streamOffAsksForOneJsonAnswer() {
        useProvider(rule.activity, server.baseUrl, stream = false)
        val reply = rule.send("n1", "hello").messages.last()
        assertEquals("echo: olleh (model stand-in-small, 2 messages)", reply.content)
        assertEquals("application/json", server.lastRequest!!.headers["accept"])
        assertTrue(reply.tokenUsage!!.totalTokens > 0)
    }

    @Test
    fun anHttpErrorIsShownAndTheChatStaysUsable() {
        useProvider(rule.activity, server.baseUrl)
        val failed = rule.send("e1", "boom [http 500]")
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.statusState.value == null }
        // The code goes to the error dialog.
        rule.onNode(hasAnyAncestor(isDialog()) and hasText("HTTP 500: ", substring = true)).assertExists()
        assertTrue(failed.messages.last().content.startsWith("(error: HTTP 500"))
        // The reply counts 4 messages instead of 2, so the failed turn stays in the history that
        // goes with the next request.
        assertEquals("echo: iyna (model stand-in-small, 4 messages)", rule.send("e1", "anyi").messages.last().content)
    }

    @Test
    fun anUnreachableServerIsShownAsAnError() {
        useProvider(rule.activity, "http://127.0.0.1:1")
        rule.send("u1", "hello")
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.attachmentsState.value.any { it.tone == api.Severity.Error } }
    }
}
