/*
 * Drives MainActivity's debug screens under Robolectric. Every test first calls start, which
 * launches the activity with a boolean extra, "open_debug" or "open_debug_panel". It then clicks
 * visible text through click and waits on text through await; both poll the Compose semantics
 * tree. Outcomes are checked through side channels: files written by CrashLogger and AppLog,
 * intents recorded by the Robolectric shadow, the latest toast, the clipboard and the
 * ChatViewModel's state. close undoes the two things a test leaves behind: it closes the scenario
 * and puts AppLog's process-wide level back to DEBUG.
 */
package com.jaltaRix.carter

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.view.WindowInsetsControllerCompat
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.crash.AppLog
import app.crash.CrashLogger
import app.crash.LogLevel2
import org.junit.After
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The debug page, the dialog test and the debug panel, reached through MainActivity's extras. */
@RunWith(RobolectricTestRunner::class)
class DebugPageTest {
    companion object {
        /** Before the Application starts: a stand-in for Android's own last handler (which ends the process). */
        @JvmStatic
        @BeforeClass
        fun platformHandler() = Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
    }

    /**
     * The empty rule launches nothing itself; it only finds nodes in whatever composition the
     * scenario from start shows, so start must come before any lookup.
     */
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set only by start; close reads it, so a test that never calls start fails in close.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun start(extra: String) {
        // The extra is always put as true; only its name differs between tests.
        scenario = ActivityScenario.launch(Intent(context, MainActivity::class.java).putExtra(extra, true))
    }

    @After
    fun close() {
        scenario.close()
        // The level lives in AppLog (one per process), not in the test's app.
        AppLog.minLevel = AppLog.DEBUG
    }

    private fun await(text: String) =
        rule.waitFor { rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    /** Clicks the first clickable node showing [text] (dialogs may clip it, so through its click action). */
    private fun click(text: String) {
        // Waiting first avoids the test racing a dialog that is still composing. Taking index 0
        // picks the first match when a label appears more than once.
        rule.waitFor { rule.onAllNodes(hasText(text) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        val node = rule.onAllNodes(hasText(text) and hasClickAction())[0]
        // performScrollTo throws when the node has no scrollable parent, so a failure is ignored
        // and the click still happens.
        runCatching { node.performScrollTo() }
        node.performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun lightStatusBar(): Boolean {
        var light = false
        // onActivity runs the block synchronously on the main thread, so light is set before it is
        // returned.
        scenario.onActivity { light = WindowInsetsControllerCompat(it.window, it.window.decorView).isAppearanceLightStatusBars }
        return light
    }

    private fun viewModel(): app.chat4.ChatViewModel {
        lateinit var vm: app.chat4.ChatViewModel
        scenario.onActivity { vm = it.chatViewModel() }
        return vm
    }

    private fun startedIntent(): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the recorded start it returns, so two calls in a row see two
        // different launches.
        scenario.onActivity { started = shadowOf(it).nextStartedActivity }
        // The recorded intent wraps the one under test in EXTRA_INTENT; the !! fail the test if
        // nothing was started or nothing was wrapped.
        return started!!.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun crashTestWritesTheCrashFileAndTheNextStartShowsIt() {
        start("open_debug")
        click("Crash (background thread)")
        // The confirm's title and message are DialogContent 1 and 2.
        await("Crash the app?")
        await("The app will close.")
        click("Crash")
        val crash = CrashLogger.crashFile(context)
        rule.waitFor { crash.isFile }
        assertTrue(crash.readText().contains("Debug crash test (background thread)"))
        // Recreating the activity stands for the next start, which must offer the crash notice;
        // Ignore then deletes the crash file.
        scenario.recreate()
        await("The app crashed last time")
        click("Ignore")
        rule.waitFor { !crash.exists() }
    }

    @Test
    fun debugLogIsSharedMailedAndCleared() {
        start("open_debug")
        rule.waitFor { AppLog.debugFile(context).isFile }
        click("Export / share")
        val share = startedIntent()
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/zip", share.type)
        click("Mail")
        val mail = startedIntent()
        assertEquals("message/rfc822", mail.type)
        assertEquals("Debug log", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        click("Clear logs")
        // The debug file is looked up as debug.log under baseDir, the same place the export read
        // from.
        rule.waitFor { !File(AppLog.baseDir(context), "debug.log").exists() }
        assertEquals("Logs cleared", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logLevelChangesWhatAppLogWrites() {
        start("open_debug")
        click("ERROR")
        // With the level at ERROR, the info line must be dropped and the error line kept.
        AppLog.info("Test", "below the level")
        AppLog.error("Test", "at the level")
        // entries is read under its own lock because AppLog may append to it from other threads.
        val lines = synchronized(AppLog.entries) { AppLog.entries.joinToString() }
        assertFalse(lines.contains("below the level"))
        assertTrue(lines.contains("at the level"))
        click("DEBUG")
        assertEquals(LogLevel2.DEBUG, AppLog.level)
    }

    @Test
    fun dialogTestButtonsDoWhatTheySay() {
        start("open_debug")
        click("Dialog test")
        click("Toast")
        // The chat's toast list shows it.
        rule.waitFor { viewModel().attachmentsState.value.any { it.message == "Sample toast" } }
        click("Markdown dialog")
        await("**Bold**, *italic* and `code`.")
        click("OK")
        click("Confirm delete")
        click("Delete")
        await("Deleted at")
        click("OK")
        click("Input")
        // The Input dialog's field is the last text field on screen; a single character must raise
        // the length error before the two-character value is saved.
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("a")
        await("At least 2 characters")
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("ab")
        click("Save")
        await("Typed: ab")
        // Index 0 is the first text field on the page, not the dialog's, and it feeds the popup
        // that Send opens.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("popup text")
        click("Send")
        // The popup shows the text as its title and message (the field holds it too).
        rule.waitFor { rule.onAllNodes(hasText("popup text")).fetchSemanticsNodes().size >= 3 }
    }

    /** "Open tests" starts the popup tests over: the result line clears and the first test (confirm delete) opens. */
    @Test
    fun openTestsStartsThePopupTestsOver() {
        start("open_debug")
        click("Dialog test")
        click("Input")
        rule.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("ab")
        click("Save")
        await("Typed: ab")
        click("Open tests")
        click("Delete")
        await("Deleted at")
        rule.onNodeWithText("Typed: ab").assertDoesNotExist()
    }

    @Test
    fun reuseCardOpensTheUrlAndCopiesTheText() {
        start("open_debug")
        click("Dialog test")
        // The copy field's label is DialogContent 3.
        await("Text to copy")
        click("Open URL")
        click("Save")
        var opened: Intent? = null
        scenario.onActivity { opened = shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, opened!!.action)
        // This is the URL the reuse card opens when Open URL is saved unchanged.
        assertEquals("https://www.example.com", opened!!.dataString)
        // Index 1 is the copy field, the second text field on the card.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("to the clipboard")
        click("Copy")
        assertEquals("Copied", ShadowToast.getTextOfLatestToast())
        var copied = ""
        scenario.onActivity { copied = it.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString() }
        assertEquals("to the clipboard", copied)
    }

    /** The reuse card's asset test reads data/projects.json (a // comment line included) and toasts the count. */
    @Test
    fun assetJsonTestToastsTheProjectCount() {
        start("open_debug")
        click("Dialog test")
        click("Asset JSON")
        assertEquals("Loaded 3 entries", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun debugPanelSetsLevelThemeAndOpensTheDebugPage() {
        start("open_debug_panel")
        val vm = viewModel()
        // The panel's section headers are matched together with their leading triangle.
        click("\u25b8 Log level")
        click("WARN")
        assertEquals(LogLevel2.WARN, AppLog.level)
        // Before the theme is switched, light status bar icons are still on.
        assertTrue(lightStatusBar())
        click("\u25b8 UI settings")
        click("Dark")
        rule.waitFor { vm.settingsState.value.themeName == "dark" }
        // The app theme draws dark: light status bar icons are off.
        rule.waitFor { !lightStatusBar() }
        click("\u25b8 Quick jump")
        click("Open debug page")
        await("Crash test")
        // Once the debug page opens, the panel's sections are no longer on screen.
        rule.onNodeWithText("\u25b8 Quick jump").assertDoesNotExist()
    }
}
