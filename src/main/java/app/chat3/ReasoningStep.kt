package app.chat3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A reasoning step of the steps card: the reply's reasoning text, beside the card's left rule.
 * Plain text: the markdown renderer is not built yet.
 */
@Composable
fun ReasoningStep(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
}
