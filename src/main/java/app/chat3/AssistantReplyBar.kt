package app.chat3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.util.replyKey
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import p0.runComposable

/**
 * The bar under the last assistant reply (DebugPanel kind 0): the suggested replies stored for
 * [anchorId] and batch [index], a tap sends one ([onPick]), a long press puts it in the input
 * ([onEdit]); a button asks for suggestions ([onRequest] with force = false) or, once a batch is
 * shown, for the next batch ([onIndexChange] then [onRequest]); a spinner while [loading].
 */
@Suppress("UNCHECKED_CAST")
fun AssistantReplyBar(
    conversation: Conversation?,
    anchorId: String,
    index: Int,
    loading: Boolean,
    onIndexChange: Function1<*, *>,
    onRequest: Function1<*, *>,
    onPick: Function1<*, *>,
    onEdit: Function1<*, *>,
    composer: Composer,
    changed: Int,
) = composer.runComposable(0) {
    ReplyBar(
        conversation, anchorId, index, loading, onIndexChange as (Any?) -> Any?, onRequest as (Any?) -> Any?,
        onPick as (Any?) -> Any?, onEdit as (Any?) -> Any?,
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ReplyBar(
    conversation: Conversation?,
    anchorId: String,
    index: Int,
    loading: Boolean,
    onIndexChange: (Any?) -> Any?,
    onRequest: (Any?) -> Any?,
    onPick: (Any?) -> Any?,
    onEdit: (Any?) -> Any?,
) {
    // No assistant reply yet: nothing to suggest for.
    if (anchorId.isEmpty()) return
    val suggestions = conversation?.suggestions?.get(replyKey(index, anchorId)).orEmpty()
    val shape = RoundedCornerShape(16.dp)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        suggestions.forEach { reply ->
            Text(
                text = reply,
                modifier = Modifier
                    .clip(shape)
                    .border(1.dp, MaterialTheme.colorScheme.outlineVariant, shape)
                    .combinedClickable(onClick = { onPick(reply) }, onLongClick = { onEdit(reply) })
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        when {
            loading -> CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
            suggestions.isEmpty() -> TextButton(onClick = { onRequest(false) }) {
                Text(text = stringResource(R.string.suggest_replies))
            }
            else -> IconButton(onClick = {
                onIndexChange(index + 1)
                onRequest(false)
            }) {
                Icon(imageVector = Icons.Filled.Refresh, contentDescription = stringResource(R.string.suggest_more))
            }
        }
    }
}
