package app.chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.debug.DialogContent
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import p0.runComposable

/** The drawer's conversation rows, as compiled-form callers (GroupItemLambda, UpdateDialogLambda kind 0) call them. */
object ConversationRows {
    /**
     * One conversation: its title (or "New chat"), highlighted when [selected]; a click runs [onClick],
     * the menu offers rename ([onRename]) and delete ([onDelete]); [busy] shows a small spinner while a
     * reply is being generated. Its restart lambda is UpdateDialogLambda kind 0.
     */
    @JvmStatic
    fun ConversationRow(
        conversation: Conversation, selected: Boolean, onClick: () -> Any?, onRename: () -> Any?, onDelete: () -> Any?,
        busy: Boolean, composer: Composer, changed: Int,
    ) {
        val restart = composer.startRestartGroup(-1316530473)
        restart.runComposable(changed) { ConversationRowContent(conversation, selected, onClick, onRename, onDelete, busy) }
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(
            UpdateDialogLambda(conversation, selected, onClick, onRename, onDelete, busy, changed) as (Composer, Int) -> Unit
        )
    }
}

@Composable
private fun ConversationRowContent(
    conversation: Conversation, selected: Boolean, onClick: () -> Any?, onRename: () -> Any?, onDelete: () -> Any?, busy: Boolean,
) {
    val menuOpen = remember { mutableStateOf(false) }
    // The menu's two items (rename, delete) close the menu before they run.
    val menu = remember(onRename, onDelete) { MenuContent(onRename, onDelete, menuOpen, 0) }
    NavigationDrawerItem(
        label = { Text(conversation.title.ifBlank { stringResource(R.string.new_chat) }, maxLines = 1, overflow = TextOverflow.Ellipsis) },
        selected = selected,
        onClick = { onClick() },
        badge = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (busy) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                Box {
                    IconButton(onClick = { menuOpen.value = true }) {
                        // The menu's more icon is DialogContent kind 14 (18 dp, described "more").
                        DialogContent(14, 0.toByte()).invoke(currentComposer, 0)
                    }
                    DropdownMenu(expanded = menuOpen.value, onDismissRequest = { menuOpen.value = false }) {
                        menu(this, currentComposer, 0)
                    }
                }
            }
        },
        modifier = Modifier.padding(horizontal = 12.dp),
    )
}
