package com.jaltaRix.carter

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.lifecycle.viewModelScope
import app.assistants.AppSettings
import app.assistants.SettingsRepository
import app.chat.ui.ChatSuggestionHandler
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.chat4.AuxOcrHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/** Reply suggestions and context compression from the aux model, through the chat screen's handler. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SuggestionsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()
    private val chat = listOf(
        Message("m1", "user", "hi there"), Message("m2", "assistant", "hello back"),
        Message("m3", "user", "and now"), Message("m4", "assistant", "ok"),
    )

    @Before
    fun provider() = useProvider(rule.activity, server.baseUrl, apiKey = "k")

    @After
    fun stop() {
        aux { it.copy(suggestModel = "", compressModel = "") }
        server.stop()
    }

    /** Changes the stored settings (the aux models). */
    private fun aux(change: (AppSettings) -> AppSettings) = runBlocking { SettingsRepository(rule.activity).update(change) }

    /** Opens conversation "s1" holding [chat] and no suggestions; the view model, once it sees the conversation and the provider. */
    private fun open() = rule.activity.chatViewModel().also { vm ->
        vm.viewModelScope.launch { vm.assistantRepo.upsertConversation("s1", { Conversation("s1") }) { it.copy(messages = chat, suggestions = emptyMap()) } }
        vm.draftFlow.value = "s1"
        rule.waitFor { vm.conversationsState.value.any { it.id == "s1" && it.suggestions.isEmpty() } && vm.modelsState.value.isNotEmpty() }
    }

    private fun conversation() = rule.activity.chatViewModel().conversationsState.value.single { it.id == "s1" }

    @Test
    fun suggestionsLandInTheConversation() {
        aux { it.copy(suggestModel = "p1::stand-in-small") }
        val vm = open()
        rule.waitFor { vm.settingsState.value.suggestModel.isNotBlank() }
        rule.runOnIdle { ChatSuggestionHandler(vm, 0)("m4", 0, false) }
        rule.waitFor { conversation().suggestions.isNotEmpty() }
        // The stand-in echoes the prompt reversed: its lines, last chat message first, are the suggestions.
        val suggestions = conversation().suggestions.getValue("m4#0")
        assertEquals(listOf("echo: ko", "won dna"), suggestions.take(2))
        assertEquals(4, suggestions.size)
        assertEquals(emptySet<String>(), vm.uiState.value)
    }

    @Test
    fun aBlankSuggestModelOnlyWarns() {
        val vm = open()
        rule.runOnIdle { ChatSuggestionHandler(vm, 0)("m4", 0, false) }
        // The chat screen shows the warning as a toast.
        rule.waitUntilAtLeastOneExists(hasText(rule.activity.getString(R.string.aux_model_not_configured_suggestion), substring = true), 5_000)
        assertEquals(emptySet<String>(), vm.uiState.value)
        assertEquals(null, server.lastRequest)
    }

    /** The chat's compress button opens the dialog: the 2000 token target chip, keep [keep] recent messages, add [prompt], confirm. */
    private fun compress(keep: String, prompt: String) {
        rule.onNodeWithContentDescription(rule.activity.getString(R.string.context_compress)).performClick()
        rule.onNodeWithText("2000").performClick()
        rule.onNodeWithText(rule.activity.getString(R.string.compress_keep_recent)).performTextReplacement(keep)
        rule.onNodeWithText(rule.activity.getString(R.string.compress_additional_prompt)).performTextInput(prompt)
        rule.onNodeWithText(rule.activity.getString(R.string.confirm)).performClick()
    }

    /** From the chat screen: the compress model summarises all but the 2 kept messages, which stay after the summary. */
    @Test
    fun compressReplacesTheOlderMessagesWithASummary() {
        aux { it.copy(compressModel = "p1::compress-model") }
        val vm = open()
        rule.waitFor { vm.settingsState.value.compressModel.isNotBlank() }
        compress("2", "Keep it short.")
        rule.waitFor { conversation().messages.size == 3 }
        val body = server.lastRequest!!.body
        assertTrue(body.contains("\"model\":\"compress-model\"") && body.contains("Keep it short.") && body.contains("about 2000 tokens"))
        val messages = conversation().messages
        assertEquals(listOf("system", "user", "assistant"), messages.map { it.role })
        assertEquals(true, messages[0].content.startsWith("echo: kcab olleh :tnatsissa"))
        assertEquals(chat.drop(2), messages.drop(1))
        assertEquals(false, vm.draftReadyState.value)
    }

    @Test
    fun compressWithoutACompressModelOnlyWarns() {
        open()
        compress("2", "")
        rule.waitUntilAtLeastOneExists(hasText(rule.activity.getString(R.string.aux_model_not_configured_compress), substring = true), 5_000)
        assertEquals(chat, conversation().messages)
        assertEquals(null, server.lastRequest)
    }

    /** After a reply the bar asks the aux model; its suggestions show, and a tap sends one. */
    @Test
    fun suggestionsShowUnderTheReplyAndATapSendsOne() {
        aux { it.copy(suggestModel = "p1::stand-in-small") }
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.settingsState.value.suggestModel.isNotBlank() }
        rule.messageField().performTextInput(".4 ta teeM")
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitUntilAtLeastOneExists(hasText("echo: Meet at 4.", substring = true), 30_000)
        rule.onNodeWithText("Suggest replies").performClick()
        // The prompt ends with the chat, so its reversed echo has the user's line reversed; only a
        // leading list marker is stripped, so the closing digit and period stay.
        rule.waitUntilAtLeastOneExists(hasText("Meet at 4."), 30_000)
        rule.onNodeWithText("Meet at 4.").performClick()
        rule.waitFor { vm.conversationsState.value.any { c -> c.messages.any { it.role == "user" && it.content == "Meet at 4." } } }
    }

    /** A failed request puts the model on cooldown: only a forced request goes out, and its success ends it. */
    @Test
    fun aFailedSuggestionModelCoolsDownUntilAForcedRequest() {
        aux { it.copy(suggestModel = "p1::stand-in-small") }
        val vm = open()
        rule.waitFor { vm.settingsState.value.suggestModel.isNotBlank() }
        AuxOcrHelper.recordFailure(vm, "p1::stand-in-small")
        server.lastRequest = null
        rule.runOnIdle { ChatSuggestionHandler(vm, 0)("m4", 0, false) }
        rule.waitForIdle()
        assertEquals(null, server.lastRequest)
        assertEquals(emptySet<String>(), vm.uiState.value)
        rule.runOnIdle { ChatSuggestionHandler(vm, 0)("m4", 0, true) }
        rule.waitFor { conversation().suggestions.isNotEmpty() }
        assertEquals(false, AuxOcrHelper.isInCooldown(vm, "p1::stand-in-small"))
    }

    /** A request that gives no text (here: a provider that is not there) records the failure and warns. */
    @Test
    fun aFailedSuggestionRecordsTheFailure() {
        aux { it.copy(suggestModel = "p9::stand-in-small") }
        val vm = open()
        rule.waitFor { vm.settingsState.value.suggestModel.isNotBlank() }
        AuxOcrHelper.clearCooldown(vm, "p9::stand-in-small")
        rule.runOnIdle { ChatSuggestionHandler(vm, 0)("m4", 0, false) }
        rule.waitUntilAtLeastOneExists(hasText(rule.activity.getString(R.string.aux_suggestion_failed), substring = true), 30_000)
        assertEquals(true, AuxOcrHelper.isInCooldown(vm, "p9::stand-in-small"))
    }
}
