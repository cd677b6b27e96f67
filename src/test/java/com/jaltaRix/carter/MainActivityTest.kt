/*
 * Starts MainActivity and checks that the chat screen shows its input hint. It then checks that
 * tapping the conversations button opens the drawer with a clickable 'New chat' entry. waitForIdle
 * lets the drawer finish opening before that check.
 */
package com.jaltaRix.carter

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsTheChatScreenAndItsDrawer() {
        rule.onNodeWithText("Type a message").assertExists()
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.waitForIdle()
        rule.onNode(hasText("New chat") and hasClickAction()).assertIsDisplayed()
    }
}
