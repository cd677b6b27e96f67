/*
 * Builds one row of a lazy message list. It takes the message at the item index, works out whether
 * that message is the newest one and whether to group it, picks the display name by role, and
 * passes everything, with selection and hover callbacks, to MessageBubble. The composable version
 * does the work, and the plain function wraps it in the lambda shape the lazy list runs, casting
 * the untyped tool callbacks back to their real types. The caller owns the selection, edit,
 * expansion and hover state, and this code writes to them only from callbacks.
 */
package app.chat3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.jaltaRix.carter.data.avatar.AvatarInfo
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ToolInvocation
import com.jaltaRix.carter.data.model.UserProfile
import p0.runComposable

@Composable
fun LazyItemScope.MessageListItem(
    messages: List<Message>,
    allMessages: List<Message>,
    groupConsecutive: Boolean,
    actions: k7.x0_2,
    profile: UserProfile,
    avatar: AvatarInfo,
    userName: String,
    assistantName: String,
    selectionState: MutableState<Message?>,
    editState: MutableState<Boolean>,
    onCopy: () -> Unit,
    onRetry: (String) -> Unit,
    onEdit: (ToolInvocation, String) -> Unit,
    onDelete: (ToolInvocation) -> Unit,
    onRegenerate: (ToolInvocation, String) -> Unit,
    expandedState: MutableState<Boolean>,
    hoverState: MutableState<Boolean>,
    index: Int,
) {
    // index must be valid for messages; an out-of-range index throws here.
    val message: Message = messages[index]
    // isLast compares ids with the final entry of allMessages, so it holds only for the newest
    // message overall, not just for the last entry of messages.
    val previous: Message? = allMessages.lastOrNull()
    val isLast: Boolean = message.id == previous?.id
    val isLastAssistant: Boolean = isLast && message.role == "assistant"
    val previousForGroup: Message? = allMessages.lastOrNull()
    // wrap uses the same last-entry comparison gated by groupConsecutive, so it is true only when
    // grouping is on and this is the newest message.
    val wrap: Boolean = groupConsecutive && message.id == previousForGroup?.id
    val profileAvatar: AvatarInfo = profile.avatar
    val userContent: String = userName
    val assistantContent: String = assistantName
    // Every role other than "user" gets assistantName, including roles besides "assistant".
    val messageContent: String = if (message.role == "user") {
        userContent
    } else {
        assistantContent
    }
    // Marks this message as the selected one and opens its action state.
    val onSelect: () -> Unit = remember(
        selectionState,
        message,
        editState,
    ) {
        {
            // The selection is set first, edit mode is cleared next and the message is expanded
            // last, so selecting a message always starts outside edit mode.
            selectionState.value = message
            editState.value = false
            expandedState.value = true
        }
    }
    // Remembered without keys, the same lambda persists across recompositions and writes straight
    // into the caller's hoverState.
    val onHoverChange: (Boolean) -> Unit = remember {
        { hovered: Boolean -> hoverState.value = hovered }
    }
    // The arguments are positional, so their order must match MessageBubble's parameter order.
    MessageBubble(
        message,
        isLastAssistant,
        wrap,
        actions,
        profileAvatar,
        avatar,
        messageContent,
        onSelect,
        onCopy,
        onRetry,
        onHoverChange,
        onEdit,
        onDelete,
        onRegenerate,
    )
}

/**
 * MessageList's item content: [MessageListItem] for the message at the item's index, with the
 * list's callbacks (MessageList holds the tool callbacks untyped). A plain function of (scope,
 * index, composer, changed), as the lazy list's composable lambda runs it.
 */
@Suppress("UNCHECKED_CAST")
fun MessageListItem(
    messages: List<Message>,
    allMessages: List<Message>,
    groupConsecutive: Boolean,
    actions: k7.x0_2,
    profile: UserProfile,
    avatar: AvatarInfo,
    userName: String,
    assistantName: String,
    selectionState: MutableState<Message?>,
    editState: MutableState<Boolean>,
    onCopy: () -> Unit,
    onRetry: Function1<*, *>,
    onEdit: Function2<*, *, *>,
    onDelete: Function1<*, *>,
    onRegenerate: Function2<*, *, *>,
    expandedState: MutableState<Boolean>,
    hoverState: MutableState<Boolean>,
): (LazyItemScope, Int, Composer, Int) -> Unit = { scope, index, composer, _ ->
    composer.runComposable(0) {
        // Because of type erasure these casts are unchecked and never fail here; a callback of the
        // wrong shape fails only when it is invoked with arguments it cannot accept.
        scope.MessageListItem(
            messages, allMessages, groupConsecutive, actions, profile, avatar, userName, assistantName, selectionState, editState,
            onCopy, onRetry as (String) -> Unit, onEdit as (ToolInvocation, String) -> Unit, onDelete as (ToolInvocation) -> Unit,
            onRegenerate as (ToolInvocation, String) -> Unit, expandedState, hoverState, index,
        )
    }
}
