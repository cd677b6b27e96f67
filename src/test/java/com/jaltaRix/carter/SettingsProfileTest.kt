package com.jaltaRix.carter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.jaltaRix.carter.data.avatar.Avatar
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LlmStandIn
import java.io.ByteArrayOutputStream
import java.io.File

/** Settings that outlive the activity, the profile with its avatar in the chat, About and Acknowledgements. */
@RunWith(RobolectricTestRunner::class)
class SettingsProfileTest {
    /**
     * Launches MainActivity for each test. The tests reach the activity, its view model and its
     * shadows through rule.activity.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * True once at least one node matches the text. It only reports presence, so it can sit inside
     * waitFor without failing on the first miss.
     */
    private fun seen(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /** From the chat through the drawer to Settings (labels in the shown language). */
    private fun openSettings(menu: String = "Open conversations", settings: String = "Settings") {
        // The drawer button may not be composed yet right after launch or after a recreation, so
        // the helper waits for it before clicking.
        rule.waitFor { rule.onAllNodes(androidx.compose.ui.test.hasContentDescription(menu)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(menu).performClick()
        // Index 0 takes the first match, which avoids the error a single-node query raises when
        // the label matches several nodes.
        rule.onAllNodesWithText(settings)[0].performClick()
    }

    @Test
    fun languageAndThemeSurviveRecreation() {
        openSettings()
        // Dark is chosen before the language because choosing 中文 recreates the activity. The later
        // checks therefore show that both choices survived that recreation.
        rule.onNodeWithText("Dark").performScrollTo().performClick()
        rule.onNodeWithText("中文").performScrollTo().performClick()
        // The activity recreates in Chinese and starts at the chat again.
        rule.waitFor { seen("输入消息") }
        // After the recreation the drawer and Settings labels are in Chinese, so the English
        // defaults of openSettings no longer match.
        openSettings("打开对话列表", "设置")
        rule.onNodeWithText("深色").performScrollTo().assertIsSelected()
        rule.onNodeWithText("中文").performScrollTo().assertIsSelected()
    }

    @Test
    fun aboutAndAcknowledgementsShowVersionAndSponsors() {
        openSettings()
        rule.onNodeWithText("About").performScrollTo().performClick()
        // About opens as its own screen, so the test waits for it to compose before it looks up
        // the version text.
        rule.waitFor { seen("Version 1.0") }
        // System back from About returns to the Settings list, where Acknowledgements is then
        // found.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Acknowledgements").performScrollTo().performClick()
        rule.waitFor { seen("Community supporters") }
    }

    @Test
    fun profileNameAndAvatarShowInChat() {
        // This URI only has to match the one registered with the shadow resolver below.
        val image = Uri.parse("content://test.images/avatar.png")
        // Encodes a real 64x64 PNG so that the avatar code receives bytes it can decode.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A supplier is used rather than a single stream, so each open of the URI gets a fresh
        // stream of the same bytes.
        shadowOf(rule.activity.contentResolver).registerInputStreamSupplier(image) { png.toByteArray().inputStream() }
        openSettings()
        rule.onNodeWithText("Profile").performClick()
        rule.onNodeWithText("Pick image").performClick()
        // Robolectric records the picker launch instead of showing it, and the test takes that
        // intent to answer it itself.
        val pick = shadowOf(rule.activity).nextStartedActivityForResult
        assertTrue(pick.intent.action == Intent.ACTION_GET_CONTENT)
        // Delivering RESULT_OK with the image URI makes the app read the bytes registered above.
        rule.runOnUiThread { shadowOf(rule.activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image)) }
        // The second editable field on the Profile screen receives the name. The displayName check
        // below depends on this field order.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Ada")
        val vm = rule.activity.chatViewModel()
        // The picked image is saved in the app's avatar folder; Save stores name and avatar.
        rule.waitFor { avatarSaved() }
        // Save is pressed only after the copy exists in the avatars folder, so the stored avatar
        // points at a written file.
        rule.onNodeWithText("Save").performClick()
        // Both the name and an Image avatar must reach profileState before the stored profile is
        // read.
        rule.waitFor { vm.profileState.value.displayName == "Ada" && vm.profileState.value.avatar is Avatar.Image }
        // Reads the persisted profile rather than the in-memory state, to show that the save
        // reached the repository.
        val stored = runBlocking { vm.profileRepo.profileFlow.first() }
        // A non-empty file at the stored path shows the image bytes were written there.
        assertTrue(File((stored.avatar as Avatar.Image).path).length() > 0)
        // The chat labels the user's message with the name and draws the picture instead of the default emoji.
        val server = LlmStandIn.start()
        try {
            useProvider(rule.activity, server.baseUrl)
            // Two backs leave Profile and then Settings, which returns to the chat.
            repeat(2) { rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() } }
            rule.messageField().performTextInput("hello")
            rule.onNodeWithContentDescription("Send").performClick()
            // The expected reply carries "hello" reversed. Waiting for it together with Ada
            // ensures the sent message is on screen with its label.
            rule.waitFor { seen("Ada") && seen("echo: olleh (model stand-in-small, 2 messages)") }
            assertTrue(rule.onAllNodesWithText("🙂").fetchSemanticsNodes().isEmpty())
        } finally {
            // Stopped in finally so that a failed wait does not leave the server running.
            server.stop()
        }
    }

    @Test
    fun aCroppedAvatarIsSavedUnderItsNameAndReported() {
        // The crop result (ScreenActionLambda kind 2): the file is saved in the avatar folder under the given name.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The crop input is a PNG file in the cache directory. The saved copy is expected under
        // filesDir/avatars.
        val cropped = File(rule.activity.cacheDir, "cropped.png").apply { writeBytes(png.toByteArray()) }
        // Holds the latest avatar passed to the callback. Each report overwrites the one before.
        var picked: Any? = null
        // The view model's scope is handed to the call, which uses it for the later save.
        val scope = rule.activity.chatViewModel().viewModelScope
        rule.runOnUiThread {
            app.chat.ui.ScreenActionLambda(rule.activity, Avatar.Emoji("🙂"), { picked = it }, scope, "avatar_test.jpg")(cropped.path)
        }
        // The cropped file is reported at once, then the saved copy once the transfer is done.
        val saved = File(rule.activity.filesDir, "avatars/avatar_test.jpg")
        // Matching the saved path, rather than any Image, waits past the first report of the cache
        // file.
        rule.waitFor { (picked as? Avatar.Image)?.path == saved.path }
        assertTrue(saved.length() > 0)
    }

    /**
     * True once any file exists in filesDir/avatars. orEmpty covers listFiles returning null while
     * the folder does not exist.
     */
    private fun avatarSaved() = File(rule.activity.filesDir, "avatars").listFiles().orEmpty().isNotEmpty()
}
