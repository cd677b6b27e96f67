package com.jaltaRix.carter

import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.viewModelScope
import app.assistants.AppSettings
import app.assistants.SettingsRepository
import app.assistants.providersDataStore
import app.chat.ui.ChatSuggestionHandler
import app.chat4.ChatOps
import app.chat4.runAuxCompletion
import app.json.JsonCodec
import com.jaltaRix.carter.data.model.Attachment
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LlmStandIn

/** The aux models card and its picker sheet in Settings: choices stored, kept and used; OCR mode and fallback rules. */
@RunWith(RobolectricTestRunner::class)
class AuxModelsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    /** Provider p1 with two models, so the stand-in's answer tells which one was asked. */
    @Before
    fun provider() {
        useProvider(rule.activity, server.baseUrl, apiKey = "k")
        runBlocking { rule.activity.providersDataStore.edit {
            val key = stringPreferencesKey("providers_json")
            val serializer = ListSerializer(ProviderConfig.serializer())
            val p1 = JsonCodec.json.decodeFromString(serializer, it[key]!!).single()
            it[key] = JsonCodec.json.encodeToString(serializer, listOf(p1.copy(models = p1.models + ModelConfig("stand-in-large"))))
        } }
    }

    @After
    fun stop() {
        // Settings persist across tests in this JVM, so every aux field these tests change is put
        // back.
        aux { it.copy(suggestModel = "", titleModel = "", ocrModel = "", ocrMode = "auto", fallbackEnabled = false) }
        server.stop()
    }

    private fun aux(change: (AppSettings) -> AppSettings) = runBlocking { SettingsRepository(rule.activity).update(change) }

    private fun settings() = rule.activity.chatViewModel().settingsState.value

    private fun openSettings() {
        // Waits for the drawer button to exist before the first tap.
        rule.waitFor { rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Open conversations")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Open conversations").performClick()
        // Index 0 taps the first node when several read "Settings".
        rule.onAllNodesWithText("Settings")[0].performClick()
    }

    /** Taps the card's [row] and picks [model] of the Stand-in provider in the sheet. */
    private fun pick(row: String, model: String) {
        rule.onNodeWithText(row).performScrollTo().performClick()
        rule.waitFor { rule.onAllNodes(hasText(model)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(model).performClick()
    }

    @Test
    fun auxModelsArePickedStoredAndUsed() {
        openSettings()
        pick("Suggestion model", "stand-in-large")
        rule.waitFor { settings().suggestModel == "p1::stand-in-large" }
        pick("Title model", "stand-in-small")
        // "Always" is an OCR mode choice, checked next as ocrMode "always".
        rule.onNodeWithText("Always").performScrollTo().performClick()
        rule.waitFor { settings().titleModel == "p1::stand-in-small" && settings().ocrMode == "always" }
        // Clear in the sheet's header sets the OCR model back to "not set".
        aux { it.copy(ocrModel = "p1::stand-in-large") }
        rule.waitFor { settings().ocrModel.isNotBlank() }
        rule.onNodeWithText("OCR model").performScrollTo().performClick()
        rule.onNodeWithText("Clear").performClick()
        rule.waitFor { settings().ocrModel == "" }

        // Recreating the activity checks that the choices were stored and survive a new activity.
        rule.activityRule.scenario.recreate()
        openSettings()
        // performScrollTo fails if no node shows the text. With the OCR model now cleared, this
        // asserts that the suggestion model row still shows its choice.
        rule.onNodeWithText("p1::stand-in-large").performScrollTo()
        assertEquals("always", settings().ocrMode)

        // The suggestion job asks the chosen model.
        val vm = rule.activity.chatViewModel()
        vm.viewModelScope.launch {
            // Seeds conversation a1 with a user message and the assistant reply m2 that the
            // handler is invoked for.
            vm.assistantRepo.upsertConversation("a1", { Conversation("a1") }) { it.copy(messages = listOf(Message("m1", "user", "hi"), Message("m2", "assistant", "yo"))) }
        }
        rule.waitFor { vm.conversationsState.value.any { it.id == "a1" } && vm.modelsState.value.isNotEmpty() }
        vm.draftFlow.value = "a1"
        rule.runOnIdle { ChatSuggestionHandler(vm, 0)("m2", 0, false) }
        rule.waitFor { server.lastRequest != null }
        assertTrue(server.lastRequest!!.body.contains("\"stand-in-large\""))
    }

    /** OCR mode: off sends the image and asks no OCR model; auto without a model sends it; always never sends an undescribed image. */
    @Test
    fun ocrModeOffAutoAlways() {
        val uri = Uri.parse("content://aux.test/scan.png")
        // The shadow resolver serves three bytes for the Uri, so the image attachment can be read.
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(uri) { byteArrayOf(1, 2, 3).inputStream() }
        val image = Attachment("image", uri.toString(), uri.toString(), false, "image/png", "scan.png", 3, "")
        val history = listOf(Message("u1", "user", "look", attachments = listOf(image)))
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.modelsState.value.isNotEmpty() }
        // Writes the mode and the model, waits until settingsState shows both, then builds the
        // parts for history and returns message u1's parts as text.
        fun parts(mode: String, ocrModel: String): String {
            aux { it.copy(ocrMode = mode, ocrModel = ocrModel) }
            rule.waitFor { settings().ocrMode == mode && settings().ocrModel == ocrModel }
            return runBlocking { ChatOps.attachmentParts(vm, history) }.getValue("u1").toString()
        }
        assertTrue(parts("off", "p1::stand-in-large").contains("image_url"))
        // No request was made: off never asks the OCR model, even with one set.
        assertNull(server.lastRequest)
        // Auto with an OCR model set describes the image: AttachmentsTest.withAnOcrModelTheImageGoesAsItsDescription.
        assertTrue(parts("auto", "").contains("image_url"))
        // "always" with no model gives a "[scan.png]" text part and drops the image.
        val always = parts("always", "")
        assertTrue(always.contains("[scan.png]") && !always.contains("image_url"))
    }

    /** A chosen model whose provider is gone gives nothing, or the active model's answer when fallback is on. */
    @Test
    fun fallbackWhenTheChosenProviderIsGone() {
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.modelsState.value.isNotEmpty() }
        // No provider "gone" is configured, so with fallback off the call returns null and sends
        // nothing.
        assertNull(runBlocking { vm.runAuxCompletion("gone::stand-in-large", "Say it.", "none") })
        assertNull(server.lastRequest)
        aux { it.copy(fallbackEnabled = true) }
        // The stored fallbackEnabled shows up in settingsState as fallbackToActive.
        rule.waitFor { settings().fallbackToActive }
        val answer = runBlocking { vm.runAuxCompletion("gone::stand-in-large", "Say it.", "none") }
        assertTrue(answer!!.contains("model stand-in-small"))
        assertFalse(server.lastRequest!!.body.contains("stand-in-large"))
    }
}
