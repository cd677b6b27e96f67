package com.jaltaRix.carter

import android.content.Context
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import app.assistants.SettingsRepository
import app.assistants.providersDataStore
import app.chat4.ChatViewModel
import app.json.JsonCodec
import app.security.encrypted
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer

/** Stores one provider at [baseUrl] with [model] and selects it, as the settings screens would. */
fun useProvider(
    context: Context, baseUrl: String, type: String = "OPENAI", model: String = "stand-in-small",
    stream: Boolean = true, apiKey: String = "", responses: Boolean = false,
) = runBlocking {
    val provider = ProviderConfig(
        id = "p1", name = "Stand-in", baseUrl = baseUrl, type = type, apiKey = apiKey.encrypted(),
        useResponsesApi = responses, models = listOf(ModelConfig(model)),
    )
    context.providersDataStore.edit {
        it[stringPreferencesKey("providers_json")] = JsonCodec.json.encodeToString(ListSerializer(ProviderConfig.serializer()), listOf(provider))
    }
    SettingsRepository(context).update { it.copy(selectedProviderId = "p1", model = model, streaming = stream) }
}

/** The ViewModel the activity made (the one its screen uses). */
fun MainActivity.chatViewModel(): ChatViewModel =
    androidx.lifecycle.ViewModelProvider(this)[ChatViewModel::class.java]

/** Sends [text] to conversation [id] as the screen does and waits until the turn is over. */
fun AndroidComposeTestRule<*, MainActivity>.send(id: String, text: String, setup: (Conversation) -> Conversation = { it }): Conversation {
    val vm = activity.chatViewModel()
    vm.viewModelScope.launch {
        vm.assistantRepo.upsertConversation(id, { Conversation(id) }, setup)
        vm.sendMessage(id, text)
    }
    waitUntil(30_000) { runOnIdle { !vm.busyState.value && vm.conversationsState.value.any { c -> c.id == id && c.messages.size >= 2 } } }
    return vm.conversationsState.value.single { it.id == id }
}

/** Empties the provider store and the selection (the DataStores outlive one test in this JVM). */
fun clearProviders(context: Context) = runBlocking {
    context.providersDataStore.edit { it.clear() }
    SettingsRepository(context).update { it.copy(selectedProviderId = "", model = "") }
}

/** Waits up to 30 s for [done], letting the main looper run the ViewModel's coroutines meanwhile. */
fun androidx.compose.ui.test.junit4.ComposeTestRule.waitFor(done: () -> Boolean) =
    waitUntil(30_000) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); done() }

/** The chat's message field: the first text field on screen (the drawer's search comes after it). */
fun androidx.compose.ui.test.junit4.ComposeTestRule.messageField() =
    onAllNodes(androidx.compose.ui.test.hasSetTextAction())[0]
