package com.jaltaRix.carter

import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.ExperimentalTestApi
import app.chat.ui.ScreenContentLambda
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/** Drawer -> Settings -> Providers: add, fetch models, select, delete, all through the screens. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ProviderScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @After
    fun stop() = server.stop()

    private fun vm() = rule.activity.chatViewModel()

    @Test
    fun addFetchSelectDeleteProvider() {
        // The list starts empty so that single() below finds just the new provider.
        clearProviders(rule.activity)
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Providers").performClick()
        rule.onAllNodesWithText("Add provider")[0].performClick()
        // Cancel dismisses what Add provider shows first (the presets test picks one at this
        // point). This leaves the editor's fields blank.
        rule.onNodeWithText("Cancel").performClick()
        // The name is required: Save stays off while it is empty.
        rule.onNodeWithContentDescription("Save").assertIsNotEnabled()
        // The text fields in order are name, base URL and key. The indices below depend on that
        // order.
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Stand-in")
        fields[1].performTextInput(server.baseUrl)
        // A provider at 127.0.0.1 is not local (only localhost, 10.0.2.2 or noAuth are): its key is kept.
        fields[2].performTextInput("sk-local")
        // An extra body value typed with a trailing space: it goes out as the integer 64.
        rule.onNodeWithText("Advanced options").performScrollTo().performClick()
        rule.onAllNodesWithText("Add row")[1].performScrollTo().performClick()
        // The fields are counted again after the row is added. The new row's key and value are the
        // last two text fields, and the earlier collection is indexed against the current tree.
        val row = rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size
        fields[row - 2].performTextInput("max_tokens")
        // This value is checked at the end of the test to arrive as the JSON integer 64.
        fields[row - 1].performTextInput("64 ")
        rule.onNodeWithContentDescription("Save").performClick()
        // The save selects the new provider, so a non-empty provider id means the save has
        // finished.
        rule.waitFor { vm().settingsState.value.providerId.isNotEmpty() }
        val saved = runBlocking { vm().conversationRepo.providers.first() }.single()
        // The type was never chosen in the editor, so "OPENAI" is the editor's default.
        assertEquals(listOf("Stand-in", server.baseUrl, "OPENAI", "sk-local"), listOf(saved.name, saved.baseUrl, saved.type, saved.apiKey))

        rule.onNodeWithText("Stand-in").performClick()
        rule.onNodeWithContentDescription("Fetch models").performClick()
        rule.waitUntilAtLeastOneExists(hasText("2 models fetched"), 5_000)
        rule.waitUntilAtLeastOneExists(hasText("stand-in-large"), 5_000)
        // With no model chosen, the fetch selects the first model it returns.
        assertEquals("stand-in-small", vm().settingsState.value.model)
        // This runs the node's click action directly instead of performing a touch gesture.
        rule.onNodeWithText("stand-in-large").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitFor { vm().settingsState.value.model == "stand-in-large" }
        // The key outlives the save and the model fetch and goes out with the chat request.
        rule.send("c1", "hello")
        // The key typed in the editor goes out as a Bearer authorization header.
        assertEquals("Bearer sk-local", server.lastRequest!!.headers["authorization"])
        assertEquals(JsonPrimitive(64), Json.parseToJsonElement(server.lastRequest!!.body).jsonObject["max_tokens"])

        rule.onNodeWithContentDescription("Delete").performClick()
        // The first Delete opens a confirmation, and this Delete confirms it.
        rule.onNodeWithText("Delete").performClick()
        // Removing the only provider leaves no selection, so the provider id becomes empty.
        rule.waitFor { vm().settingsState.value.providerId.isEmpty() }
        assertTrue(runBlocking { vm().conversationRepo.providers.first() }.isEmpty())
    }

    /** ScreenContentLambda kind 1 is the Providers route's restart lambda: re-run, it draws the route again. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun providerRouteRestartsThroughScreenContentLambda() {
        // These callbacks do nothing and return null. They only fill the lambda's parameters.
        val noAction: () -> Any? = { null }
        val onId: (Any?) -> Any? = { null }
        val onPair: (Any?, Any?) -> Any? = { _, _ -> null }
        // The cast is unchecked. If the object is not a (Composer, Int) function, the call below
        // fails.
        val restart = ScreenContentLambda(
            emptyList<Any>(), "3 models fetched", "p1", "m1", noAction, noAction, onId, onId, onId, onPair, onPair, onPair, 0,
        ) as (Composer, Int) -> Unit
        // setContent must run on the UI thread. It replaces the whole screen with just this route
        // inside a theme.
        rule.runOnUiThread { rule.activity.setContent { MaterialTheme { restart(currentComposer, 1) } } }
        // The signal text passed in above appears, so the route was drawn from the captured
        // values.
        rule.onNodeWithText("3 models fetched").assertExists()
    }
}
