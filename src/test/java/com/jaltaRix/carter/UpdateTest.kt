package com.jaltaRix.carter

import android.content.ContentUris
import android.content.Intent
import android.provider.MediaStore
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.update.UpdateManager
import app.update.UpdateNotifier
import app.update2.UpdateCheckCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.UpdateStandIn
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch

/** The manual update check on UpdateSettings against the update stand-in (a newer version is offered in the root's update dialog), the download and the install. */
@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun seen(text: String) = rule.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** The check row (SwitchingComposeLambda 22) tells "nothing newer" and failures in a toast. */
    private fun toasted(text: String) = ShadowToast.getTextOfLatestToast()?.startsWith(text) == true

    /** From the chat through the drawer and Settings to UpdateSettings, then "Check for updates". */
    private fun check() {
        if (!seen("Check for updates")) {
            rule.onNodeWithContentDescription("Open conversations").performClick()
            rule.onAllNodesWithText("Settings")[0].performClick()
            rule.onNodeWithText("Updates").performScrollTo().performClick()
        }
        rule.onNodeWithText("Check for updates").performClick()
    }

    /** The next test's app starts with nothing newer on offer. */
    @After
    fun reset() {
        server.versionCode = 1
        server.statedSha256 = null
        server.holdDownload = null
        UpdateNotifier.availableUpdate.value = null
        UpdateManager.download.value = null
        UpdateManager.downloading.value = null
    }

    /** The automatic check row (ComposeLambdaWrapper kind 18): a tap turns the switch off and stores it. */
    @Test
    fun autoCheckRowStoresTheSwitch() {
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        rule.onNodeWithText("Updates").performScrollTo().performClick()
        rule.onNodeWithText("Check automatically").performClick()
        val prefs = rule.activity.getSharedPreferences("update_prefs", 0)
        rule.waitFor { !prefs.getBoolean("auto_check", true) }
    }

    @Test
    fun newerVersionDownloadsAndInstalls() {
        server.file = ByteArray(200_000) { it.toByte() }
        check()
        rule.waitFor { toasted("You are on the latest version") }
        server.versionCode = 2
        server.versionName = "2.0"
        server.time = "2026-12-01"
        server.notes = "Faster **replies**"
        check()
        rule.waitFor { seen("Faster replies") && seen("Released: 2026-12-01") }
        shadowOf(rule.activity.packageManager).setCanRequestPackageInstalls(true)
        val downloads = ByteArrayOutputStream()
        // The test's resolver numbers its first insert 1.
        shadowOf(rule.activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, 1), downloads)
        val hold = CountDownLatch(1).also { server.holdDownload = it }
        rule.onNodeWithText("Download").performClick()
        // Half the file is in: the dialog shows the progress against the total.
        rule.waitFor { seen("Downloading 2.0") && seen("97.7 KB / 195.3 KB") }
        hold.countDown()
        val app = shadowOf(rule.activity.application)
        rule.waitFor { app.peekNextStartedActivity() != null }
        val install = app.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.jaltaRix.carter.fileprovider/update/MiniiChat-Next-update.apk", install.data.toString())
        assertArrayEquals(server.file, File(rule.activity.cacheDir, "Update/MiniiChat-Next-update.apk").readBytes())
        // Before the install the file was copied to Downloads under the version's name.
        assertArrayEquals(server.file, downloads.toByteArray())
        val saved = shadowOf(rule.activity.contentResolver).insertStatements.last().contentValues
        assertEquals("MiniiChat-Next-2.0.apk", saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        // Download (ChatCallbacks kind 10) marked the version seen: the automatic check no longer offers it.
        runBlocking { UpdateCheckCoroutine(0, rule.activity.application).run() }
        assertNull(UpdateNotifier.availableUpdate.value)
    }

    @Test
    fun wrongChecksumIsRefused() {
        server.versionCode = 3
        server.file = "not the stated file".toByteArray()
        server.statedSha256 = "0".repeat(64)
        check()
        rule.waitFor { seen("Download") }
        rule.onNodeWithText("Download").performClick()
        rule.waitFor { seen("Download failed") }
        rule.onNodeWithText("Checksum mismatch: expected ${"0".repeat(64)}, got ${UpdateStandIn.sha256(server.file)}").assertExists()
        assertNull(shadowOf(rule.activity.application).nextStartedActivity)
        // Retry starts the same update's download again.
        val hold = CountDownLatch(1).also { server.holdDownload = it }
        rule.onNodeWithText("Retry").performClick()
        rule.waitFor { seen("Downloading") }
        hold.countDown()
        rule.waitFor { seen("Download failed") }
    }

    @Test
    fun unreachableServerSaysWhy() {
        val closed = ServerSocket(0).use { it.localPort }
        System.setProperty("update.server", "http://127.0.0.1:$closed")
        try {
            check()
            rule.waitFor { toasted("Update check failed: ") }
        } finally {
            System.setProperty("update.server", server.baseUrl)
        }
    }

    companion object {
        private lateinit var server: UpdateStandIn

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = UpdateStandIn.start()
            System.setProperty("update.server", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
