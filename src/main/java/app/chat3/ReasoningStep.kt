package app.chat3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.debug.ComposeSectionContent

/**
 * A reasoning step of the steps card, beside the card's left rule: the first commit's thinking
 * section (ComposeSectionContent's default mode), folded to one line until tapped.
 */
@Composable
fun ReasoningStep(text: String) {
    val expanded = remember { mutableStateOf(false) }
    Column(Modifier.padding(start = 12.dp, top = 4.dp, bottom = 4.dp)) {
        ComposeSectionContent(text, expanded, 3)
    }
}
