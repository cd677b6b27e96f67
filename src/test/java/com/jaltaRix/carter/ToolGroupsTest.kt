package com.jaltaRix.carter

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings -> Built-in tools: the built-in tool group cards (AttachmentListContent variant 1) with counts; a tap opens one. */
@RunWith(RobolectricTestRunner::class)
class ToolGroupsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun await(text: String) =
        rule.waitFor { rule.onAllNodes(hasText(text), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun builtInGroupCardsShowTheirCountsAndOpen() {
        rule.onNodeWithContentDescription("Open conversations").performClick()
        rule.onAllNodesWithText("Settings")[0].performClick()
        await("Appearance")
        rule.onAllNodesWithText("Built-in tools")[0].performScrollTo().performClick()
        await("Files")
        rule.onNode(hasText("Files") and hasText("13 tools")).assertExists()
        rule.onNode(hasText("Shell") and hasText("1 tools")).assertExists()
        rule.onAllNodesWithText("Files")[0].performClick()
        await("file_read")
    }
}
