/*
 * Walks MainActivity from the drawer to the assistants list. It creates "Translator" with a system
 * prompt, selects it and deletes it from the list, checking assistantsState and settingsState at
 * each step. Deleting the selected assistant must reset the selection to "default".
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Drawer -> Settings -> Assistants: create, select, then delete with the selection falling back. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class AssistantScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun createSelectDeleteAssistant() {
        val vm = rule.activity.chatViewModel()
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onNodeWithText("Settings").performClick()
        rule.onNodeWithText("Assistants").performClick()
        rule.onNodeWithText("Add assistant").performClick()
        // Save starts disabled while the name is empty.
        rule.onNodeWithContentDescription("Save").assertIsNotEnabled()
        val fields = rule.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("Translator")
        // Index 2 is the system prompt field, as the saved systemPrompt confirms; index 1 is left
        // empty.
        fields[2].performTextInput("Translate to French.")
        rule.onNodeWithContentDescription("Save").performClick()
        // Waits up to 5,000 ms for the list to show the new assistant.
        rule.waitUntilAtLeastOneExists(hasText("Translator"), 5_000)
        val saved = vm.assistantsState.value.single { it.name == "Translator" }
        assertEquals("Translate to French.", saved.systemPrompt)

        // Clicked through the semantics action, which selects the assistant, as the next wait
        // checks.
        rule.onNodeWithText("Translator").performSemanticsAction(SemanticsActions.OnClick)
        rule.waitFor { vm.settingsState.value.assistantId == saved.id }
        // The list row's own delete icon, named after the assistant.
        rule.onNodeWithContentDescription("Delete Translator").performClick()
        // The confirmation's message is ConfirmDialogContent kind 8 (markdown).
        rule.onNodeWithText("Delete assistant Translator?").assertExists()
        rule.onNodeWithText("Delete").performClick()
        rule.waitFor { vm.settingsState.value.assistantId == "default" }
        // Filtering by id instead of calling single() makes an empty list the passing case.
        assertEquals(emptyList<Any>(), vm.assistantsState.value.filter { it.id == saved.id })
    }
}
