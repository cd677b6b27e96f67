package com.jaltaRix.carter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.assistants.SettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.LlmStandIn

/** Attachments picked in the chat's input bar, shown above it and sent with the message; OCR of images. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AttachmentsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()
    private val image = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 1, 2, 3)

    @Before
    fun provider() = useProvider(rule.activity, server.baseUrl, apiKey = "k")

    @After
    fun stop() {
        runBlocking { SettingsRepository(rule.activity).update { it.copy(ocrModel = "") } }
        server.stop()
    }

    /** Taps [button] and answers its picker with [name] holding [bytes] (served by Robolectric's content resolver). */
    private fun pick(button: String, name: String, bytes: ByteArray) {
        val uri = Uri.parse("content://attach.test/docs/$name")
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(uri) { bytes.inputStream() }
        rule.onNodeWithContentDescription(button).performClick()
        // "Attach" opens the "+" menu; its File row picks a file.
        if (button == "Attach") rule.onNodeWithText("File").performClick()
        rule.waitForIdle()
        val activity = shadowOf(rule.activity)
        val request = activity.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        rule.runOnUiThread { activity.receiveResult(request, Activity.RESULT_OK, Intent().setData(uri)) }
    }

    private fun awaitText(text: String) = rule.waitFor { rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    /** Sends [text] and waits for the reply; the chat request's body. */
    private fun sendAndWait(text: String): String {
        rule.messageField().performTextInput(text)
        rule.onNodeWithContentDescription("Send").performClick()
        rule.waitFor { sent(text)?.messages?.any { it.role == "assistant" && it.content.isNotEmpty() } == true }
        return server.lastRequest!!.body
    }

    /** The conversation where [text] was sent (the stores outlive one test in this JVM). */
    private fun sent(text: String) = rule.activity.chatViewModel().conversationsState.value
        .firstOrNull { c -> c.messages.any { it.role == "user" && it.content == text } }

    @Test
    fun pickedImageAndTextFileGoWithTheMessage() {
        pick("Attach image", "photo.png", image)
        pick("Attach", "notes.txt", "meeting at noon".toByteArray())
        pick("Attach", "extra.txt", "not this one".toByteArray())
        awaitText("extra.txt")
        rule.onNodeWithContentDescription("Remove extra.txt").performClick()
        rule.waitFor { rule.onAllNodes(hasText("extra.txt")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("photo.png").assertExists()

        val body = sendAndWait("look")
        val user = sent("look")!!.messages.first { it.role == "user" }
        assertEquals(listOf("photo.png", "notes.txt"), user.attachments.map { it.name })
        assertEquals(listOf("image", "file"), user.attachments.map { it.type })
        // The image goes as a data URL part, the file as its text under its name.
        assertTrue(body.contains("data:image/png;base64," + Base64.encodeToString(image, Base64.NO_WRAP)))
        assertTrue(body.contains("[notes.txt]\\nmeeting at noon"))
        assertFalse(body.contains("not this one"))
        // The tiles above the input are gone once the message is sent (the message shows its own).
        assertTrue(rule.onAllNodes(hasContentDescription("Remove photo.png")).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun withAnOcrModelTheImageGoesAsItsDescription() {
        runBlocking { SettingsRepository(rule.activity).update { it.copy(ocrModel = "p1::stand-in-large") } }
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.settingsState.value.ocrModel.isNotBlank() }
        pick("Attach image", "scan.png", image)
        awaitText("scan.png")
        val body = sendAndWait("read it")
        // The stand-in answers the OCR prompt with its text reversed: that answer is the description.
        assertTrue(body.contains("[scan.png] echo: "))
        assertTrue(body.contains("(model stand-in-large, 1 messages)"))
        assertFalse(body.contains("image_url"))
    }

    /** A tap on a sent attachment that no installed app can view shows a toast. */
    @Test
    fun anAttachmentNoAppCanViewOnlyShowsAToast() {
        pick("Attach", "view.txt", "no viewer".toByteArray())
        awaitText("view.txt")
        sendAndWait("open it")
        shadowOf(rule.activity.application).checkActivities(true)
        rule.onNodeWithText("view.txt").performClick()
        assertEquals(rule.activity.getString(R.string.attachment_no_viewer, "view.txt"), ShadowToast.getTextOfLatestToast())
    }

    /** A third OCR failure in a row puts the model on cooldown; once that has run out, OCR is tried again. */
    @Test
    fun anOcrCooldownRunsOut() {
        val vm = rule.activity.chatViewModel()
        // The third failure was 10 minutes ago (stored where the view model's OCR reads it).
        vm.getApplication<Application>().getSharedPreferences("aux_model_cooldown", 0).edit()
            .putLong("fail_p1::stand-in-large", System.currentTimeMillis() - 10 * 60 * 1000L).commit()
        runBlocking { SettingsRepository(rule.activity).update { it.copy(ocrModel = "p1::stand-in-large") } }
        rule.waitFor { vm.settingsState.value.ocrModel.isNotBlank() }
        pick("Attach image", "later.png", image + 4)
        awaitText("later.png")
        assertTrue(sendAndWait("and now").contains("[later.png] echo: "))
    }

    @Test
    fun withoutAnOcrModelTheCodeWarnsAndSendsTheImage() {
        pick("Attach image", "plain.png", image)
        awaitText("plain.png")
        val body = sendAndWait("see")
        awaitText(rule.activity.getString(R.string.aux_model_not_configured_ocr))
        assertTrue(body.contains("image_url"))
    }

    /** A Claude-style provider gets the image as an image block with a base64 source (ClarifyOptionLambda kind 27). */
    @Test
    fun claudeGetsTheImageAsABase64Block() {
        useProvider(rule.activity, server.baseUrl, type = "CLAUDE", apiKey = "k")
        rule.waitFor { rule.activity.chatViewModel().modelsState.value.any { it.type == "CLAUDE" } }
        pick("Attach image", "claude.png", image)
        awaitText("claude.png")
        val body = sendAndWait("what is it")
        assertTrue(server.lastRequest!!.path.endsWith("/messages"))
        val data = Base64.encodeToString(image, Base64.NO_WRAP)
        assertTrue(body.contains("""{"type":"text","text":"what is it"},{"type":"image","source":{"type":"base64","media_type":"image/png","data":"$data"}}"""))
    }

    /** The 10 MiB limit takes a file of exactly 10 MiB and refuses one byte more. */
    @Test
    fun sizeLimitRefusesLargerFiles() {
        pick("Attach", "big.bin", ByteArray(10 * 1024 * 1024 + 1))
        awaitText(rule.activity.getString(R.string.attachment_too_large, "big.bin"))
        assertTrue(rule.onAllNodes(hasText("big.bin")).fetchSemanticsNodes().isEmpty())
        pick("Attach", "edge.bin", ByteArray(10 * 1024 * 1024))
        awaitText("edge.bin")
    }

    /** The same content picked twice (under another name too) is attached once. */
    @Test
    fun sameFileTwiceIsStoredOnce() {
        pick("Attach", "a.txt", "same".toByteArray())
        awaitText("a.txt")
        pick("Attach", "b.txt", "same".toByteArray())
        awaitText(rule.activity.getString(R.string.attachment_duplicate, "b.txt"))
        assertTrue(rule.onAllNodes(hasText("b.txt")).fetchSemanticsNodes().isEmpty())
        pick("Attach", "c.txt", "other".toByteArray())
        awaitText("c.txt")
    }
}
