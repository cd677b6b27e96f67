package app.chat3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.richtext.MarkdownBody

/**
 * A reasoning step of the steps card: the reply's reasoning text, beside the card's left rule,
 * as markdown through the first commit's MarkdownBody (default palette and link handling).
 */
@Composable
fun ReasoningStep(text: String) {
    MarkdownBody(
        text,
        Modifier.padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
        MaterialTheme.colorScheme.onSurfaceVariant.value.toLong(),
        null, null, currentComposer, 0, 8 or 16,
    )
}
