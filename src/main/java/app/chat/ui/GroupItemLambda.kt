package app.chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import com.jaltaRix.carter.data.model.Conversation
import p0.runComposable

/**
 * Row [index] of one drawer group (ChatListLambda kind 0): the conversation at that index of [items]
 * as ConversationRows.ConversationRow. A click passes its id to [onSelect]; rename and delete put it
 * in [renaming] or [deleting], which open the drawer's dialogs; ids in [busy] show as generating.
 */
class GroupItemLambda(
    private val items: List<*>,
    private val selectedId: String,
    private val busy: Set<*>,
    private val onSelect: Function1<*, *>,
    private val renaming: MutableState<*>,
    private val deleting: MutableState<*>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val conversation = items[index] as Conversation
        composer.runComposable(0) {
            val onClick = remember(conversation, onSelect) { CallbackDispatcher(onSelect, 0, conversation) }
            val onRename = remember(conversation, renaming) { ConversationSelector(conversation, renaming, 0) }
            val onDelete = remember(conversation, deleting) { ConversationSelector(conversation, deleting, 1) }
            ConversationRows.ConversationRow(
                conversation, conversation.id == selectedId, onClick, onRename, onDelete, conversation.id in busy,
                currentComposer, 0,
            )
        }
    }
}
