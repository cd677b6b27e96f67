/*
 * Drives the theme colour studio on a MainActivity launched with the open_debug extra, checking
 * results through ThemeUtils' stored overrides rather than only the screen. One test changes the
 * light primary colour, saves it, exports it to the clipboard, resets the overrides, imports the
 * exported text and saves again. It then shows that an import of text that is no override file
 * leaves the saved colour alone. The helpers wait for matching nodes before acting. The sheet's
 * floating button is found as a clickable node with neither text nor a content description.
 */
package com.jaltaRix.carter

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.core.ThemeUtils
import app.theme.AppTheme
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The theme studio (route ThemeColors) from the debug page: edit, save, export, reset, import. */
@RunWith(RobolectricTestRunner::class)
class ThemeStudioTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var scenario: ActivityScenario<MainActivity>

    /**
     * scenario is lateinit and assigned only inside the test, so close works only after the test
     * has launched it.
     */
    @After
    fun close() = scenario.close()

    private fun await(text: String) =
        rule.waitFor { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        rule.waitFor { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // Acts on the first clickable match, so an earlier node with the same text would be
        // clicked instead.
        rule.onAllNodes(hasText(text) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The floating button that opens the studio's sheet: the last clickable node without a label. */
    private fun openSheet() = rule.onAllNodes(
        hasClickAction() and SemanticsMatcher("no label") {
            // A node counts as unlabeled only when its config has neither Text nor
            // ContentDescription; onLast then picks the last such clickable node.
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
        },
    ).onLast().performSemanticsAction(SemanticsActions.OnClick)

    /**
     * Null when no light override for primary is stored, which is what the reset step waits for.
     */
    private fun lightPrimary() = ThemeUtils.loadOverrides(context)["light"]?.get("primary")

    @Test
    fun colourIsSavedExportedResetAndImported() {
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java).putExtra("open_debug", true))
        click("Theme colors")
        await("primary")
        // The built-in schemes tint raised surfaces with their own primary, as the library does.
        assertEquals(AppTheme.lightColors.primary, AppTheme.lightColors.surfaceTint)
        assertEquals(AppTheme.darkColors.primary, AppTheme.darkColors.surfaceTint)
        rule.onAllNodes(hasSetTextAction() and hasText("#6E5CFF"))[0].performTextReplacement("#FF0000")
        // Takes the theme version before saving, so the later comparison shows the save raised it.
        val revision = ThemeUtils.themeVersionState
        openSheet()
        click("Save and apply")
        assertEquals("#FF0000", lightPrimary())
        assertTrue(ThemeUtils.themeVersionState > revision)

        openSheet()
        click("Export")
        await("Copied to the clipboard")
        var exported = ""
        // Reads the clipboard on the activity's thread; the first clip item's text is the exported
        // override file used by the import below.
        scenario.onActivity { exported = it.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString() }
        assertTrue(exported.contains("\"primary\":\"#FF0000\""))

        openSheet()
        click("Reset")
        click("OK")
        // Polls instead of asserting at once, giving the reset time to drop the stored light
        // primary.
        rule.waitFor { lightPrimary() == null }

        openSheet()
        click("Import")
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput(exported)
        click("OK")
        openSheet()
        click("Save and apply")
        assertEquals("#FF0000", lightPrimary())

        // A text that is no override file changes nothing and says so.
        openSheet()
        click("Import")
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("{\"light\": 3}")
        click("OK")
        await("Not a theme file")
        assertEquals("#FF0000", lightPrimary())
    }
}
