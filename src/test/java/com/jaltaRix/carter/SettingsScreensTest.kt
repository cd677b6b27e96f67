/*
 * Composes SettingsScreens facades straight into MainActivity, wired to the activity's view model,
 * and checks that their callbacks navigate and store changes. A mutable route string stands in for
 * navigation: each open callback assigns it, and the content recomposes to the matching screen.
 * Changes pass through vm.updateMessages. The test reads both settingsState and the settings
 * repository to show that they were kept. The profile test checks only the editor's save callback.
 */
package com.jaltaRix.carter

import androidx.activity.compose.setContent
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.settings.ui.SettingsScreens
import com.jaltaRix.carter.data.model.UserProfile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The settings facades composed with the activity's view model: links, stored changes, profile save. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * MainActivity is launched so that its view model and repositories back the composed screens.
     */
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Replaces the activity's screen with [content] (the activity has set its own already). */
    private fun show(content: @Composable () -> Unit) = rule.runOnUiThread { rule.activity.setContent(content = content) }

    @Test
    fun settingsLinksAndChangesAreStored() {
        // This is the same view model the activity uses, so the screens write to the activity's
        // settings repository.
        val vm = rule.activity.chatViewModel()
        // Snapshot state, so assigning route recomposes the content below and switches the screen.
        var route by mutableStateOf("Settings")
        show {
            // Collected inside the composition, so toggled options show their new state once it is
            // stored.
            val settings by vm.settingsState.collectAsState()
            // Curried: open(x) builds a callback that later sets route to x, which fixes each
            // button's target when the screen is composed.
            val open = { to: String -> { route = to } }
            // What the shell's settings callback does: store the AppSettings transform.
            @Suppress("UNCHECKED_CAST") val store = { change: Any? -> vm.updateMessages(change as (Any?) -> Any?) }
            // Any route without its own branch, such as Providers or Back, renders the main
            // settings list again.
            when (route) {
                "MorePreferences" -> SettingsScreens.settingsEditor(settings, store, open("Settings"), currentComposer, 0)
                "About" -> SettingsScreens.optionsScreen(open("Settings"), open("Debug"), currentComposer, 0)
                else -> SettingsScreens.settings(
                    settings, emptyList<Any>(), vm.assistantsState.collectAsState().value, null, null, open("Back"),
                    store, open("Providers"), open("Assistants"), open("Skills"), open("UserProfile"),
                    open("About"), open("UpdateSettings"), open("Acknowledgements"), open("MorePreferences"),
                    open("Workspace"), open("Mcp"), open("McpBuiltIn"), rememberScrollState(), null, currentComposer, 0,
                )
            }
        }
        rule.onNodeWithText("Providers").performClick()
        // Only the route assignment is checked, because Providers falls into the else branch and
        // still shows settings.
        assertEquals("Providers", route)
        route = "Settings"
        rule.onNodeWithText("Dark").performScrollTo().performClick()
        rule.onNodeWithText("Debug logging").performScrollTo().performClick()
        // A stored change reaches settingsState only after the update, so the test waits for both
        // flags rather than asserting at once.
        rule.waitFor { vm.settingsState.value.themeMode == "dark" && vm.settingsState.value.debugLogging }
        rule.onNodeWithText("More preferences").performScrollTo().performClick()
        rule.onNodeWithText("Wrap code").performClick()
        rule.waitFor { vm.settingsState.value.codeWrap }
        // The stored object calls the field themeName while the state exposes themeMode; both are
        // expected to hold "dark".
        val stored = runBlocking { vm.settingsRepo.settings.first() }
        assertTrue(stored.codeWrap && stored.debugLogging && stored.themeName == "dark")
        route = "About"
        // optionsScreen's second callback is wired to open("Debug"), so this click must set that
        // route.
        rule.onNodeWithText("Debug").performScrollTo().performClick()
        assertEquals("Debug", route)
    }

    @Test
    fun profileEditorSavesTheName() {
        // Set by the save callback, and it stays null if Save never calls it.
        var saved: UserProfile? = null
        show {
            // The first callback is a no-op. Only the second, which receives the edited profile,
            // is observed.
            SettingsScreens.profileEditor(UserProfile("You"), {}, { saved = it as UserProfile }, currentComposer, 0)
        }
        // Matching the editable node that currently shows "You" targets the name field.
        rule.onNode(hasSetTextAction() and hasText("You")).performTextReplacement("Ada")
        rule.onNodeWithText("Save").performClick()
        assertEquals("Ada", saved?.displayName)
    }
}
