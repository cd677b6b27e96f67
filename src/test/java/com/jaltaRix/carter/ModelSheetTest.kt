package com.jaltaRix.carter

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/** The chat's model sheet: model, reasoning effort and Responses API for this conversation, used by the next request. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ModelSheetTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @After
    fun stop() = server.stop()

    private fun send(text: String) {
        rule.messageField().performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun sheetChoicesApplyToTheNextRequest() {
        useProvider(rule.activity, server.baseUrl)
        runBlockingUpsertModel()
        send("hi")
        // "hi" comes back reversed as "ih". The wait allows up to 30 seconds for the reply.
        rule.waitUntilAtLeastOneExists(hasText("echo: ih (model stand-in-small, 2 messages)"), 30_000)
        rule.onNodeWithContentDescription("Select model").performClick()
        rule.onNodeWithText("stand-in-large").performClick()
        // Each choice hides the sheet: it opens again for the next one.
        rule.onNodeWithContentDescription("Select model").performClick()
        rule.onNodeWithText("high").performClick()
        rule.onNodeWithContentDescription("Select model").performClick()
        rule.onAllNodes(isToggleable())[0].performClick() // Responses API, above Prompt cache
        val vm = rule.activity.chatViewModel()
        // This finds the conversation whose id is the draft id. single throws if no conversation,
        // or more than one, has that id.
        fun current() = vm.conversationsState.value.single { it.id == vm.draftState.value }
        // The toggle is the last choice made, so the test waits for it before reading the
        // conversation.
        rule.waitFor { current().providerOverride.responseApi == true }
        val conv = current()
        // The effort shows as "high" in the sheet but is stored upper-cased on the conversation.
        assertEquals(listOf("p1", "stand-in-large", "HIGH"), listOf(conv.providerId, conv.modelId, conv.thinkingMode))
        // Back closes the sheet so that the message field can be used again.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        send("again")
        // The count goes from 2 to 4, so the second request also carries the first exchange.
        rule.waitUntilAtLeastOneExists(hasText("echo: niaga (model stand-in-large, 4 messages)", substring = true), 30_000)
        val request = server.lastRequest!!
        // The Responses API choice shows up as the /responses endpoint, and the effort shows up in
        // the body.
        assertTrue(request.path.endsWith("/responses") && request.body.contains("high"))
    }

    private fun runBlockingUpsertModel() = kotlinx.coroutines.runBlocking {
        rule.activity.chatViewModel().conversationRepo.upsertProvider("p1") { it.copy(models = it.models + com.jaltaRix.carter.data.model.ModelConfig("stand-in-large")) }
    }
}
