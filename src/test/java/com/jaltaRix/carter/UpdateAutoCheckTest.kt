/*
 * Checks the update check that runs when the app starts, against a local UpdateStandIn offering
 * version 2.0. The offer appears, tapping "Ignore this version" hides it, and a later direct check
 * still fetches the description but no longer offers that version. The server starts once per
 * class, before any activity, and its address reaches the check through the update.server system
 * property.
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.update.UpdateNotifier
import app.update2.UpdateCheckCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.UpdateStandIn

/** The check the Application starts: a newer version on the update stand-in is offered, and "ignore" is remembered. */
@RunWith(RobolectricTestRunner::class)
class UpdateAutoCheckTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startOffersNewerVersionAndIgnoreIsRemembered() {
        rule.waitFor { rule.onAllNodes(hasText("Update available: 2.0")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Ignore this version").performClick()
        rule.waitFor { rule.onAllNodes(hasText("Update available: 2.0")).fetchSemanticsNodes().isEmpty() }
        // The next check reads the same offer and drops it.
        runBlocking { UpdateCheckCoroutine(0, rule.activity.application).run() }
        // Two descriptions served means both the start check and this direct one fetched.
        // availableUpdate staying null shows the ignored version was dropped after the fetch.
        assertEquals(2, server.descriptionsServed)
        assertNull(UpdateNotifier.availableUpdate.value)
    }

    companion object {
        private lateinit var server: UpdateStandIn

        @JvmStatic
        @BeforeClass
        fun startServer() {
            server = UpdateStandIn.start()
            server.versionCode = 2
            server.versionName = "2.0"
            System.setProperty("update.server", server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }
}
