/*
 * Draws the chat's navigation drawer and its rename and delete dialogs. ChatDrawer wraps
 * DrawerSheet in a restart group so that ScreenContentLambda, which holds every argument, can run
 * it again on recomposition. DrawerSheet holds the search text and the conversation chosen for
 * rename or delete. It filters the conversations, orders them with SortComparator(0), splits them
 * with groupByDate and hands the groups to ChatListLambda, which draws the rows. A row's menu puts
 * its conversation into renaming or deleting, and that value opens the matching dialog at the end
 * of DrawerSheet.
 */
package app.chat.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat2.ActionTask
import app.chat3.ConfirmDeleteDialog
import androidx.compose.runtime.currentComposer
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation
import java.util.Calendar
import p0.runComposable

/**
 * The chat drawer, as ChatScreenHandlers kind 0 calls it (its restart lambda is ScreenContentLambda
 * kind 0): "New chat", the search field, the conversations newest first in date groups (a click
 * opens one, each row's menu renames or deletes it), the assistants to pick from, and the
 * Assistants and Settings entries. [busyIds] are the conversations whose reply is being generated.
 */
fun ChatDrawer(
    conversations: ArrayList<*>,
    currentId: String?,
    busyIds: Set<*>,
    assistants: List<*>,
    selectedAssistantId: String?,
    onSelectAssistant: (Any?) -> Any?,
    onSelect: (Any?) -> Any?,
    onNewChat: () -> Any?,
    onDelete: (Any?) -> Any?,
    onRename: (Any?, Any?) -> Any?,
    onAssistants: () -> Any?,
    onSettings: () -> Any?,
    composer: Composer,
    changed: Int,
) {
    // The constant key marks this function's group in the composition, so it has to stay the same
    // from one composition to the next.
    val restart = composer.startRestartGroup(-1808342251)
    restart.runComposable(changed) {
        DrawerSheet(
            conversations, currentId, busyIds, assistants, selectedAssistantId, onSelectAssistant, onSelect, onNewChat,
            onDelete, onRename, onAssistants, onSettings,
        )
    }
    // endRestartGroup returns null when nothing in the group asked for a restart scope. Otherwise
    // the lambda is given the same arguments and the original changed flags for recomposition.
    @Suppress("UNCHECKED_CAST")
    restart.endRestartGroup()?.updateScope(
        ScreenContentLambda(
            conversations, currentId, busyIds, assistants, selectedAssistantId, onSelectAssistant, onSelect, onNewChat,
            onDelete, onRename, onAssistants, onSettings, changed,
        ) as (Composer, Int) -> Unit
    )
}

@Composable
private fun DrawerSheet(
    conversations: List<*>,
    currentId: String?,
    busyIds: Set<*>,
    assistants: List<*>,
    selectedAssistantId: String?,
    onSelectAssistant: (Any?) -> Any?,
    onSelect: (Any?) -> Any?,
    onNewChat: () -> Any?,
    onDelete: (Any?) -> Any?,
    onRename: (Any?, Any?) -> Any?,
    onAssistants: () -> Any?,
    onSettings: () -> Any?,
) {
    // Only the search text uses rememberSaveable, so it outlives activity recreation. The two
    // dialog states use plain remember and start out null again.
    val query = rememberSaveable { mutableStateOf("") }
    val renaming = remember { mutableStateOf<Conversation?>(null) }
    val deleting = remember { mutableStateOf<Conversation?>(null) }
    val listState = rememberLazyListState()
    // The search matches titles and message text, ignoring case.
    val text = query.value
    // Each element is cast, so a list holding anything other than Conversation throws. A blank
    // query keeps every conversation.
    val shown = conversations.map { it as Conversation }
        .filter { c -> text.isBlank() || c.title.contains(text, true) || c.messages.any { it.content.contains(text, true) } }
        .sortedWith(SortComparator(0))
    // The clock is read on every composition, so the date groups are worked out again each time
    // the sheet recomposes.
    val groups = groupByDate(shown, System.currentTimeMillis())
    // A new (or newly updated) conversation moves to the top of the list: scroll there so it shows.
    LaunchedEffect(shown.firstOrNull()?.id) { listState.scrollToItem(0) }
    // A null current id becomes "" because GroupItemLambda takes a non-null String to compare row
    // ids with.
    val listContent = ChatListLambda(groups, currentId ?: "", busyIds, onSelect, renaming, deleting, 0)
    ModalDrawerSheet(Modifier.widthIn(max = 320.dp)) {
        NavigationDrawerItem(
            label = { Text(stringResource(R.string.new_chat)) },
            icon = { Icon(Icons.Filled.Add, contentDescription = null) },
            selected = false,
            onClick = { onNewChat() },
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        )
        // The key is the state holder itself, which stays the same across recompositions, so the
        // decoration is built once.
        val search = remember(query) { SearchBarContent(0, query) }
        // Typing writes query, and that recomposition filters and regroups the list.
        BasicTextField(
            value = text,
            onValueChange = { query.value = it },
            singleLine = true,
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
            cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            decorationBox = { inner -> search.Content(inner) },
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(24.dp))
                .padding(horizontal = 16.dp, vertical = 10.dp),
        )
        // weight(1f) gives the list the height the other items leave, so the assistants and the
        // two entries stay at the bottom while the list scrolls.
        LazyColumn(Modifier.weight(1f).padding(top = 8.dp), state = listState) { listContent(this) }
        HorizontalDivider()
        Column(Modifier.padding(vertical = 8.dp)) {
            // Picking an assistant passes its id. Only the row whose id equals selectedAssistantId
            // is highlighted.
            for (assistant in assistants.map { it as Assistant }) {
                NavigationDrawerItem(
                    label = { Text(assistant.name) },
                    selected = assistant.id == selectedAssistantId,
                    onClick = { onSelectAssistant(assistant.id) },
                    modifier = Modifier.padding(horizontal = 12.dp),
                )
            }
            NavigationDrawerItem(
                label = { Text(stringResource(R.string.assistants)) },
                icon = { Icon(Icons.Filled.Person, contentDescription = null) },
                selected = false,
                onClick = { onAssistants() },
                modifier = Modifier.padding(horizontal = 12.dp),
            )
            NavigationDrawerItem(
                label = { Text(stringResource(R.string.settings)) },
                icon = { Icon(Icons.Filled.Settings, contentDescription = null) },
                selected = false,
                onClick = { onSettings() },
                modifier = Modifier.padding(horizontal = 12.dp),
            )
        }
    }
    // The dialog shows while renaming holds a conversation. The field's text is keyed by
    // conversation id and is dropped when the dialog closes, so each opening starts from the
    // stored title. Save stays disabled while the text is blank.
    renaming.value?.let { conversation ->
        val title = remember(conversation.id) { mutableStateOf(conversation.title) }
        // ChatCallbacks is invoked with the edited title. It is rebuilt only when the conversation
        // or onRename changes.
        val save = remember(conversation, onRename) { ChatCallbacks(onRename, conversation, renaming, 3) }
        AlertDialog(
            onDismissRequest = { renaming.value = null },
            // The rename title and the delete button's label are DialogContent kinds 15 and 17.
            title = { app.debug.DialogContent(15, 0.toByte()).invoke(currentComposer, 0) },
            text = { OutlinedTextField(title.value, { title.value = it }, Modifier.fillMaxWidth(), singleLine = true) },
            confirmButton = {
                TextButton(onClick = { save(title.value) }, enabled = title.value.isNotBlank()) { Text(stringResource(R.string.save)) }
            },
            dismissButton = { TextButton(onClick = { renaming.value = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
    // The confirm button runs ActionTask kind 7, built from onDelete, the conversation and the
    // deleting state. Dismissing only clears deleting.
    deleting.value?.let { conversation ->
        val delete = remember(conversation, onDelete) { ActionTask(onDelete, conversation, deleting, 7) }
        // An untitled conversation is named "New chat" in the confirmation text.
        val name = conversation.title.ifBlank { stringResource(R.string.new_chat) }
        AlertDialog(
            onDismissRequest = { deleting.value = null },
            text = { ConfirmDeleteDialog(null, name).invoke(currentComposer, 0) },
            confirmButton = { TextButton(onClick = { delete() }) { app.debug.DialogContent(17, 0.toByte()).invoke(currentComposer, 0) } },
            dismissButton = { TextButton(onClick = { deleting.value = null }) { Text(stringResource(R.string.cancel)) } },
        )
    }
}

/**
 * The drawer's groups, in the order of [sorted] (newest first): (title's string resource, its
 * conversations) for today, yesterday, the 7 days before and older ones; empty groups are left out.
 */
private fun groupByDate(sorted: List<Conversation>, now: Long): List<Pair<Int, List<Conversation>>> {
    // Local midnight of the day holding now, in the default time zone. For example, at 15:30 it is
    // 00:00 of that same day.
    val today = Calendar.getInstance().apply {
        timeInMillis = now
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    // One day in milliseconds: 86,400,000.
    val day = 24 * 60 * 60 * 1000L
    // groupBy keeps the order in which keys first appear and the order of items inside each group,
    // so the input order carries through. Only keys that occur get a group, so no group is empty.
    return sorted.groupBy { c ->
        when {
            // A time at or after midnight today counts as today, and that includes times later
            // than now.
            c.updatedAt >= today -> R.string.drawer_today
            // With today at midnight, 23:00 of the day before falls here.
            c.updatedAt >= today - day -> R.string.drawer_yesterday
            // This covers midnight seven days back up to yesterday's midnight. Something updated
            // three days ago lands here, and eight days ago falls to older.
            c.updatedAt >= today - 7 * day -> R.string.drawer_previous_7_days
            else -> R.string.drawer_older
        }
    }.toList()
}
