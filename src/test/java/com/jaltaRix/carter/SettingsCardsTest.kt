/*
 * Runs separate checks on settings cards through the real activity. The checks cover token totals
 * after a reply, About's contact and log level, saving the donate QR code, the profile avatar, the
 * settings search, provider presets and the system prompt. Each test reaches Settings through
 * openSettings and then acts on the screen. Each test then confirms the outcome on the view
 * model's state, on AppLog, or on the shadow content resolver and started intents. Tests that
 * change shared values such as the log level or the system prompt set them back at the end.
 */
package com.jaltaRix.carter

import android.content.ContentUris
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import com.jaltaRix.carter.data.avatar.Avatar
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.crash.AppLog
import app.crash.LogLevel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.LlmStandIn

/** Settings pieces from the first commit's kinds: token usage, About's rows, the profile's emoji avatar, provider presets, the search field. */
@OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SettingsCardsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openSettings() {
        // The drawer button is waited for first because it may not exist yet when the test starts.
        rule.waitFor { rule.onAllNodes(androidx.compose.ui.test.hasContentDescription("Open conversations")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("Open conversations").performClick()
        // Several nodes can read "Settings", and the first one is opened.
        rule.onAllNodesWithText("Settings")[0].performClick()
    }

    @Test
    fun tokenUsageShowsTheTotalsOfTheReplies() {
        val server = LlmStandIn.start()
        try {
            useProvider(rule.activity, server.baseUrl)
            rule.messageField().performTextInput("count me")
            rule.onNodeWithContentDescription("Send").performClick()
            rule.waitUntilAtLeastOneExists(hasText("echo: em tnuoc", substring = true), 10_000)
        } finally {
            server.stop()
        }
        val vm = rule.activity.chatViewModel()
        // The token counts rise only after the reply is accounted for, so the test waits on the
        // output count.
        rule.waitFor { vm.settingsState.value.outputTokens > 0 }
        val settings = vm.settingsState.value
        assertTrue(settings.inputTokens > 0)
        openSettings()
        rule.onNodeWithText("Total").performScrollTo()
        // The Total row shows input plus output tokens. For example, 12 and 30 give "42".
        // performScrollTo fails if no node has that text, so this line acts as the assertion.
        rule.onNodeWithText("${settings.inputTokens + settings.outputTokens}").performScrollTo()
    }

    @Test
    fun aboutRowsOpenContactAndSetTheLogLevel() {
        // AppLog.level is read statically, so the starting level is kept and chosen again at the
        // end.
        val before = AppLog.level
        openSettings()
        rule.onNodeWithText("About").performScrollTo().performClick()
        rule.onNodeWithText("Contact").performClick()
        // Contact starts a chooser, and the mail intent itself is wrapped in the chooser's
        // EXTRA_INTENT.
        val chooser = shadowOf(rule.activity).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        rule.onNodeWithText("Log level").performClick()
        rule.onNodeWithText(LogLevel.ERROR.name).performClick()
        rule.waitFor { AppLog.level == LogLevel.ERROR }
        // This clicks the name of the level that was in effect before the test.
        LogLevel.entries.first { it == before }.let { level -> rule.onNodeWithText(level.name).performClick() }
    }

    /** The donate dialog's Save image (SettingsLambda2 13 -> ActionDispatcher 4 -> SuspendTask 4) puts the QR code in Downloads as a PNG. */
    @Test
    fun donateQrCodeIsSavedToDownloads() {
        // This buffer collects the bytes that the save writes.
        val png = java.io.ByteArrayOutputStream()
        val resolver = shadowOf(rule.activity.contentResolver)
        // The save's insert is expected to get id 1 under the Downloads URI. Writes to that URI
        // land in png.
        resolver.registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), png)
        openSettings()
        rule.onNodeWithText("About").performScrollTo().performClick()
        rule.onNodeWithText("Support the project").performScrollTo().performClick()
        rule.onNodeWithText("Save image").performClick()
        // Non-empty output means the image has been written.
        rule.waitFor { png.size() > 0 }
        // The save makes exactly one insert, and its values carry the file name and folder.
        val saved = resolver.insertStatements.single().contentValues
        // The name is "qr_" followed by digits, with a .png extension.
        assertTrue(Regex("qr_\\d+\\.png").matches(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)))
        assertEquals(Environment.DIRECTORY_DOWNLOADS, saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
    }

    @Test
    fun profileEmojiAvatarIsSaved() {
        openSettings()
        rule.onNodeWithText("Profile").performClick()
        // The avatar picker's emoji field comes before the name field.
        rule.onAllNodes(hasSetTextAction())[0].performTextReplacement("🐱")
        rule.onNodeWithText("Save").performClick()
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.profileState.value.avatar == Avatar.Emoji("🐱") }
    }

    @Test
    fun settingsSearchNarrowsTheRows() {
        openSettings()
        // The search field is the first text field on the Settings screen.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("acknow")
        rule.onNodeWithText("Acknowledgements").assertExists()
        // Rows that do not match the query disappear from the tree entirely, so no nodes are
        // found.
        assertTrue(rule.onAllNodesWithText("Providers").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithText("Aux models").fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun aPresetFillsTheProviderEditor() {
        clearProviders(rule.activity)
        openSettings()
        rule.onNodeWithText("Providers").performClick()
        rule.onAllNodesWithText("Add provider")[0].performClick()
        // The preset row's label contains two spaces and a bullet character.
        rule.onNodeWithText("Anthropic  \u2022 Anthropic").performClick()
        // Save works without any typing because the preset fills the required name.
        rule.onNodeWithContentDescription("Save").performClick()
        val vm = rule.activity.chatViewModel()
        rule.waitFor { runBlocking { vm.conversationRepo.providers.first() }.isNotEmpty() }
        val saved = runBlocking { vm.conversationRepo.providers.first() }.single()
        // The preset supplies the name, the base URL and the CLAUDE type.
        assertEquals(listOf("Anthropic", "https://api.anthropic.com", "CLAUDE"), listOf(saved.name, saved.baseUrl, saved.type))
    }

    /** The chat defaults (ProviderFormContent 3): an edited system prompt is stored (a chat without an assistant prompt sends it). */
    @Test
    fun theSystemPromptIsStored() {
        openSettings()
        rule.onNodeWithText("System prompt").performScrollTo()
        // The search field is index 0, so the system prompt is index 1.
        rule.onAllNodes(hasSetTextAction())[1].performTextReplacement("Answer like a pirate.")
        val vm = rule.activity.chatViewModel()
        rule.waitFor { vm.settingsState.value.systemPrompt == "Answer like a pirate." }
        // The stored prompt is written back through the repository so that it no longer holds the
        // pirate text.
        runBlocking { app.assistants.SettingsRepository(rule.activity).update { it.copy(systemPrompt = "You are a helpful assistant.") } }
    }
}
