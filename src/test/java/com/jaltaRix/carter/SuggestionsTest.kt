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
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** Opens conversation "s1" holding [chat]; the view model, once it sees the conversation and the provider. */
    private fun open() = rule.activity.chatViewModel().also { vm ->
        vm.viewModelScope.launch { vm.assistantRepo.upsertConversation("s1", { Conversation("s1") }) { it.copy(messages = chat) } }
        vm.draftFlow.value = "s1"
        rule.waitFor { vm.conversationsState.value.any { it.id == "s1" } && vm.modelsState.value.isNotEmpty() }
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

    @Test
    fun compressReplacesTheOlderMessagesWithASummary() {
        aux { it.copy(compressModel = "p1::stand-in-small") }
        val vm = open()
        rule.waitFor { vm.settingsState.value.compressModel.isNotBlank() }
        rule.runOnIdle { ChatSuggestionHandler(vm, 1)(0, 2, "Keep it short.") }
        rule.waitFor { conversation().messages.size == 3 }
        val messages = conversation().messages
        assertEquals(listOf("system", "user", "assistant"), messages.map { it.role })
        assertEquals(true, messages[0].content.startsWith("echo: kcab olleh :tnatsissa"))
        assertEquals(chat.drop(2), messages.drop(1))
    }
}
