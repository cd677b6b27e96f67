/*
 * Fills a lazy list with one item per message, followed by a single spacer item keyed
 * "chat-bottom-spacer". Item keys and content types come from two KeySelector instances applied to
 * the message at each index. Every item is drawn by one MessageListItem that is built on each
 * invoke and holds all the shared state and callbacks.
 */
package app.chat3

import app.core.KeySelector
import com.jaltaRix.carter.data.avatar.AvatarInfo
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.UserProfile
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class MessageList(
    val messages: List<Message>,
    val isGenerating: Boolean,
    val scrollState: k7.x0_2,
    val userProfile: UserProfile,
    val avatar: AvatarInfo,
    val conversationTitle: String,
    val assistantName: String,
    val editingMessage: MutableState<Message?>,
    val selectedMessage: MutableState<Boolean>,
    val onDismiss: () -> Unit,
    val onMessageLongPress: (Message) -> Unit,
    val onMessageAction: Function2<*, *, *>,
    val onRetry: Function1<*, *>,
    val onRetryAction: Function2<*, *, *>,
    val expandedState: MutableState<Boolean>,
    val selectionState: MutableState<Boolean>,
) : Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        val keySelector = KeySelector(8)
        val contentTypeSelector = KeySelector(9)
        val list = messages
        // size is taken once, and the key, content type and content lambdas index into this same
        // list, so they stay consistent for this call.
        val size = list.size
        val itemContent = MessageListItem(
            list, list, isGenerating,
            scrollState, userProfile, avatar, conversationTitle, assistantName, editingMessage, selectedMessage,
            onDismiss, onMessageLongPress, onMessageAction, onRetry, onRetryAction, expandedState, selectionState
        )
        scope.items(
            size,
            { index: Int -> keySelector.invoke(list[index]) },
            { index: Int -> contentTypeSelector.invoke(list[index]) },
            x0.a_2(true, -632812321, itemContent)
        )
        // Lazy lists require unique keys, so no message key may equal this fixed spacer key; the
        // spacer is always the last item, even when there are no messages.
        scope.item(key = "chat-bottom-spacer", content = chatBottomSpacer)
    }
}
