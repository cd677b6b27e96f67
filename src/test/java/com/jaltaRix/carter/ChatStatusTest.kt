/*
 * Checks where chat errors end up. A refused key fails a real send and appears in the error
 * dialog. SuspendTask routes a set of status messages either to the dialog state or to an Error
 * toast. A toast's Manage action opens settings and removes the toast. Toasts are read from the
 * ViewModel's attachmentsState.
 */
package com.jaltaRix.carter

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import api.ManageAction
import api.Severity
import api.ToastItem
import app.debug.SuspendTask
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.LlmStandIn

/** The chat's status (SuspendTask kind 1 started from the chat screen) and the toasts' actions (ChatCallbacks kind 2). */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatStatusTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()
    private val server = LlmStandIn.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aRefusedKeyIsShownInTheErrorDialogAndTheStatusIsCleared() {
        useProvider(rule.activity, server.baseUrl)
        // The "[http 401]" marker makes the server answer this request with 401.
        rule.send("s1", "hi [http 401]")
        val inDialog = hasAnyAncestor(isDialog()) and hasText("HTTP 401", substring = true)
        rule.waitUntilAtLeastOneExists(inDialog, 10_000)
        // Once the dialog is up, the status has already been cleared.
        assertNull(rule.activity.chatViewModel().statusState.value)
        rule.onNodeWithText("OK").performClick()
        rule.onNode(inDialog).assertDoesNotExist()
    }

    @Test
    fun codesProvidersKeysAndModelsGoToTheDialogTheRestToAnErrorToast() {
        val vm = rule.activity.chatViewModel()
        val dialog = mutableStateOf<String?>(null)
        // Runs SuspendTask with the given status in a fresh state and the shared dialog state,
        // blocking until it returns.
        fun route(message: String?) = runBlocking { SuspendTask(vm, mutableStateOf(message), dialog, 1).invoke(null) }
        for (message in listOf("HTTP 429: slow down", "Unknown Provider", "Invalid API key", "model not found")) {
            route(message)
            assertEquals(message, dialog.value)
        }
        // Reset so the next check shows whether this message reaches the dialog.
        dialog.value = null
        route("Error 4001 in a tool")
        assertNull(dialog.value)
        val toast = vm.attachmentsState.value.last()
        assertEquals("Error 4001 in a tool" to Severity.Error, toast.message to toast.tone)
        // No status: nothing is routed.
        route(null)
        // Still only the single toast from the tool error.
        assertEquals(1, vm.attachmentsState.value.size)
    }

    @Test
    fun aToastsManageActionOpensTheSettingsAndTheToastLeaves() {
        val vm = rule.activity.chatViewModel()
        rule.runOnIdle { vm.showToast(ToastItem("No title", ManageAction("title"), Severity.Warning, 1)) }
        rule.onNodeWithText("Manage").performClick()
        // Manage removes the toast and opens the providers settings.
        rule.waitFor { vm.attachmentsState.value.isEmpty() }
        rule.onNodeWithText("Providers").assertExists()
    }
}
