package app.chat3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.data.avatar.AvatarInfo
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.model.UserProfile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * The conversation's message list ([MessageList] in a lazy column) and its scrolling: it moves to
 * the end when another conversation opens or a message is added while it follows the newest
 * message (ChatListSyncCoroutine), and follows the reply as it streams while the user has not
 * scrolled away (StateCollectLambda). A long press on a message puts it in [selectedMessage],
 * sets [editing] false and [sheetOpen] true (the screen shows the message sheet); a tap calls
 * [onDismiss]. [stream] is the reply being streamed (the view model's overlay state); the newest
 * reply's tool calls are approved with [onApprove] (the call and its arguments), rejected with
 * [onReject] and clarification questions answered with [onAnswer] (the call and the answer).
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ChatMessageList(
    conversation: Conversation?,
    messages: List<Message>,
    isGenerating: Boolean,
    stream: StateFlow<*>,
    userProfile: UserProfile,
    assistantAvatar: AvatarInfo,
    assistantName: String,
    selectedMessage: MutableState<Message?>,
    editing: MutableState<Boolean>,
    sheetOpen: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onApprove: (ToolInvocation, String) -> Unit,
    onReject: (ToolInvocation) -> Unit,
    onAnswer: (ToolInvocation, String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberLazyListState()
    val lastConversationId = remember { mutableStateOf("") }
    val lastCount = remember { mutableIntStateOf(0) }
    val autoScroll = remember { mutableStateOf(true) }
    val hovered = remember { mutableStateOf(false) }
    val followThreshold = with(LocalDensity.current) { 48.dp.toPx() }
    LaunchedEffect(
        conversation?.id, messages.size,
        block = ChatListSyncCoroutine(conversation, messages, false, listState, lastConversationId, lastCount, autoScroll, null)
            as suspend CoroutineScope.() -> Unit,
    )
    LaunchedEffect(
        listState, isGenerating,
        block = StateCollectLambda(listState, followThreshold, isGenerating, autoScroll, null) as suspend CoroutineScope.() -> Unit,
    )
    LazyColumn(
        modifier = modifier,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(8.dp),
        content = MessageList(
            messages, isGenerating, stream, userProfile, assistantAvatar, userProfile.displayName, assistantName,
            selectedMessage, editing, onDismiss, {}, onApprove, onReject, onAnswer, sheetOpen, hovered,
        ),
    )
}
