package com.jaltaRix.carter

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.assistants.providersDataStore
import app.chat.ui.ChatActionHandler2
import app.chat4.ChatViewModelSuspendLambda
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LlmStandIn

/** The rules the provider and assistant screens rest on, through the ViewModel MainActivity makes. */
@RunWith(RobolectricTestRunner::class)
class ProviderRulesTest {
    private val server = LlmStandIn.start()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val vm = activity.get().chatViewModel().also { clearProviders(it.context) }

    @After
    fun stop() {
        server.stop()
        activity.pause().stop().destroy()
    }

    /** Lets the main looper deliver the stores' updates until [done] holds. */
    private fun until(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met")
    }

    private fun providers() = runBlocking { vm.conversationRepo.providers.first() }

    @Test
    fun modelListsInBothShapesAndTheClaude404Fallback() = runBlocking {
        val openAi = vm.apiClient.fetchModels(ProviderConfig(baseUrl = server.baseUrl))
        assertEquals(listOf("stand-in-small", "stand-in-large"), openAi.map { it.id })
        server.claudeOnlyV1 = true
        val claude = vm.apiClient.fetchClaudeModels(ProviderConfig(baseUrl = server.baseUrl, type = "CLAUDE"))
        assertTrue(server.lastRequest!!.path.endsWith("/v1/models"))
        assertEquals(listOf("stand in small", "stand in large"), claude.map { it.name })
    }

    /** The provider list's fetch (ChatNavContent's ChatActionHandler2 18: its else kind, ConversationTask 17). */
    private val fetchModels = ChatActionHandler2(vm, 18)

    @Test
    fun fetchReportsNoModelsAndErrors() {
        runBlocking { vm.saveProvider(ProviderConfig(id = "p1", name = "Local", baseUrl = server.baseUrl)) }
        server.models.clear()
        fetchModels("p1")
        until { vm.modelsSignalState.value != null }
        assertEquals("No models returned", vm.modelsSignalState.value)
        server.stop()
        fetchModels("p1")
        until { vm.errorState.value != null }
        assertTrue(vm.errorState.value!!.startsWith("Could not fetch the models of Local"))
    }

    @Test
    fun fetchStoresTheModelsAndSelectsTheFirstWhenNoneIsChosen() {
        // As the providers screen runs them: on the view model's scope.
        vm.viewModelScope.launch { vm.saveProvider(ProviderConfig(id = "p1", name = "Local", baseUrl = server.baseUrl)) }
        until { providers().isNotEmpty() }
        fetchModels("p1")
        until { vm.settingsState.value.model == "stand-in-small" && vm.modelsSignalState.value != null }
        assertEquals(listOf("stand-in-small", "stand-in-large"), providers().single().modelIds())
        assertEquals("2 models fetched", vm.modelsSignalState.value)
    }

    @Test
    fun providerJsonRoundTripStoresKeysEncrypted() {
        val remote = ProviderConfig(name = "Remote", baseUrl = "https://api.example/v1", apiKey = "sk-secret", headers = mapOf("X-Token" to "tok-secret"))
        // On the view model's scope, as the editor's Save runs it (blocking the main thread here would stall it).
        vm.viewModelScope.launch { vm.saveProvider(remote) }
        until { providers().size == 1 }
        val saved = providers().single()
        assertEquals(remote.copy(id = saved.id), saved)
        val raw = runBlocking { vm.context.providersDataStore.data.first() }[vm.conversationRepo.providersKey]!!
        assertTrue(raw.contains("Remote"))
        assertFalse(raw.contains("sk-secret") || raw.contains("tok-secret"))
        until { vm.settingsState.value.providerId == saved.id }
    }

    /** A provider an older version stored with its models as plain strings is read with those models. */
    @Test
    fun olderStringModelsAreKept() {
        runBlocking { vm.context.providersDataStore.edit { it[vm.conversationRepo.providersKey] = """[{"id":"old","name":"Old","models":["m1","m2"]}]""" } }
        val old = providers().single()
        assertEquals(listOf("old", "Old", listOf("m1", "m2")), listOf(old.id, old.name, old.modelIds()))
    }

    /** SuspendTask kind 10 compares with the stored (encrypted) entries: other keys stay readable, a cleared key goes. */
    @Test
    fun aSecondSaveKeepsTheFirstKeyAndAClearedKeyIsGone() {
        val url = "https://api.example/v1"
        // As the editor's Save runs it (ViewModelNavigateAction 0): on the view model's scope.
        vm.viewModelScope.launch {
            vm.saveProvider(ProviderConfig(id = "p1", name = "One", baseUrl = url, apiKey = "sk-one"))
            vm.saveProvider(ProviderConfig(id = "p2", name = "Two", baseUrl = url, apiKey = "sk-two"))
        }
        until { providers().size == 2 }
        fun raw() = runBlocking { vm.context.providersDataStore.data.first() }[vm.conversationRepo.providersKey]!!
        assertFalse(raw().contains("sk-one") || raw().contains("sk-two"))
        assertEquals(listOf("sk-one", "sk-two"), providers().map { it.apiKey })
        vm.viewModelScope.launch { vm.saveProvider(providers().first().copy(apiKey = "")) }
        until { providers().first().apiKey.isEmpty() }
        assertEquals(listOf("", "sk-two"), providers().map { it.apiKey })
        assertFalse(raw().contains("sk-one"))
    }

    @Test
    fun selectionFallsBackAfterDelete() {
        runBlocking { vm.saveProvider(ProviderConfig(id = "p1", name = "One", baseUrl = server.baseUrl)) }
        // The save selects by the view model's settings state, which the main looper brings up to date.
        until { vm.settingsState.value.providerId == "p1" }
        runBlocking { vm.saveProvider(ProviderConfig(id = "p2", name = "Two", baseUrl = server.baseUrl, models = listOf(com.jaltaRix.carter.data.model.ModelConfig("m2")))) }
        until { vm.settingsState.value.providerId == "p1" }
        runBlocking { ChatViewModelSuspendLambda(vm, "p1", 2).run() }
        until { vm.settingsState.value.providerId == "p2" }
        assertEquals("m2", vm.settingsState.value.model)

        // The assistant editor's Save and the Assistants list's select (ChatActionHandler2 kinds 15 and 14).
        ChatActionHandler2(vm, 15)(Assistant("a2", "Second"))
        until { vm.assistantsState.value.any { it.id == "a2" } }
        ChatActionHandler2(vm, 14)("a2")
        until { vm.settingsState.value.assistantId == "a2" }
        runBlocking { ChatViewModelSuspendLambda(vm, "a2", 1).run() }
        until { vm.settingsState.value.assistantId == "default" }
    }
}
