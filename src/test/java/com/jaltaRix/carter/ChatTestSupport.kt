package com.jaltaRix.carter

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import app.assistants.SettingsRepository
import app.assistants.providersDataStore
import app.chat4.ChatViewModel
import app.json.JsonCodec
import app.security.encrypted
import com.jaltaRix.carter.data.mcp.McpToolPermission
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.flow.first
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

/**
 * The chat's Tools dialog: turns on the switch of each of its [servers] MCP servers that is off (a
 * chat not saved yet keeps them on its assistant, SettingsLambda2 kind 7), then OK.
 */
fun AndroidComposeTestRule<*, MainActivity>.pickServers(servers: Int) {
    onNodeWithContentDescription("Tools").performClick()
    val switches = onAllNodes(isToggleable() and hasAnyAncestor(isDialog()))
    waitFor { switches.fetchSemanticsNodes().size == servers }
    val on = { i: Int -> switches.fetchSemanticsNodes()[i].config[SemanticsProperties.ToggleableState] == ToggleableState.On }
    (0 until servers).filterNot(on).forEach { switches[it].performClick() }
    waitFor { (0 until servers).all(on) }
    onNodeWithText("OK").performClick()
}

/**
 * From the chat to Settings -> Built-in tools -> the [group] card (a built-in group or an MCP
 * server's); in the open group, for each of [switches] taps that switch (a tool's card holds: on,
 * asks first) and waits until [tool]'s stored permission passes its check; then back to the chat.
 */
fun AndroidComposeTestRule<*, MainActivity>.toolCard(group: String, tool: String, vararg switches: Pair<Int, (McpToolPermission) -> Boolean>) {
    onNodeWithContentDescription("Open conversations").performClick()
    onAllNodesWithText("Settings")[0].performClick()
    waitFor { onAllNodesWithText("Appearance").fetchSemanticsNodes().isNotEmpty() }
    onAllNodesWithText("Built-in tools")[0].performScrollTo().performClick()
    waitFor { onAllNodesWithText("Web").fetchSemanticsNodes().isNotEmpty() }
    onNode(hasScrollToIndexAction()).performScrollToNode(hasText(group))
    onAllNodesWithText(group)[0].performClick()
    waitFor { onAllNodesWithText(tool).fetchSemanticsNodes().isNotEmpty() }
    val repo = activity.chatViewModel().mcpRepo
    for ((index, done) in switches) {
        onAllNodes(isToggleable())[index].performClick()
        waitFor { runBlocking { repo.serverStates.first() }.any { it.toolName == tool && done(it) } }
    }
    repeat(2) { onNodeWithContentDescription("Back").performClick() }
    runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
    waitFor { onAllNodes(hasContentDescription("Send")).fetchSemanticsNodes().isNotEmpty() }
}
