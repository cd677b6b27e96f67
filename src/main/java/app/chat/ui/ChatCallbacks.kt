package app.chat.ui

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.assistants.SettingsRepository
import app.chat4.ChatViewModel
import app.navigation.BackStack
import app.navigation.contains
import app.navigation.push
import app.settings.SettingToggleJob
import app.items.ActionItem
import app.items.NoAction
import app.items.PrimaryAction
import app.items.SecondaryAction
import app.items.kind
import app.tasks.UpdateJob
import app.update.UpdateKeys
import app.update.UpdateManager
/* Wait for kinds 5, 12 and 13:
import app.providers.ProviderJob
import app.tasks.ImportJob
import app.tools.ToolRepository
import app.tools.ToolToggleJob
import app.update.UpdateSource
*/
import com.jaltaRix.carter.data.avatar.Avatar
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.update.UpdateInfo
/* Kind 9 (library internal):
import io.ktor.client.plugins.cache.a
*/
import io.ktor.http.content.OutgoingContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lambda.n1_2
import app.store.l1_2

/**
 * Single-argument callback whose kind selects the behaviour. The three captured values are cast
 * per kind, so each kind must be built with values of exactly those types.
 */
@Suppress("UNCHECKED_CAST")
class ChatCallbacks(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : (Any?) -> Any? {

    /**
     * Puts scope in the second slot, where kinds 0, 1, 5 and 12 read it. Kinds 10, 11 and 13 read
     * scope from first and need the primary constructor.
     */
    constructor(scope: CoroutineScope, first: Any?, third: Any?, kind: Int) : this(first, scope, third, kind)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> {
                val viewModel = first as ChatViewModel
                val scope = second as CoroutineScope
                val drawer = third as n1_2
                val id = arg as String
                viewModel.draftFlow.value = id
                scope.launch(block = DrawerJob(drawer, null, 0))
                Unit
            }
            1 -> {
                val scope = second as CoroutineScope
                val backStack = first as BackStack
                val panel = third as l1_2
                // The panel job runs only when the argument is false. The Settings push below
                // happens either way.
                if (!(arg as Boolean)) {
                    scope.launch(block = PanelJob(panel, null, 0))
                }
                // Keeps a single Settings entry on the back stack.
                if (!backStack.contains("Settings")) {
                    backStack.push("Settings", emptyMap())
                }
                Unit
            }
            2 -> {
                val viewModel = first as ChatViewModel
                val onPrimary = second as (ActionItem) -> Unit
                val onSecondary = third as (ActionItem) -> Unit
                val item = arg as ActionItem
                viewModel.selectItem(item.id)
                // The item is selected even for NoAction.
                when (item.kind) {
                    is PrimaryAction -> onPrimary(item)
                    is SecondaryAction -> onSecondary(item)
                    NoAction -> {}
                }
                Unit
            }
            3 -> {
                val onRename = first as (String, String) -> Unit
                val conversation = second as Conversation
                val renaming = third as MutableState<Any?>
                val value = arg as String
                onRename(conversation.id, value)
                renaming.value = null
                Unit
            }
            4 -> {
                val emoji = first as MutableState<String>
                val image = second as MutableState<Any?>
                val pickerVisible = third as MutableState<Boolean>
                // An image clears the emoji to "", while None falls back to a fixed default emoji.
                when (val picked = arg as Avatar) {
                    is Avatar.Image -> {
                        emoji.value = ""
                        image.value = picked.path
                    }
                    is Avatar.Emoji -> {
                        emoji.value = picked.emoji
                        image.value = null
                    }
                    Avatar.None -> {
                        emoji.value = "\uD83E\uDD16"
                        image.value = null
                    }
                }
                // The picker closes whatever was picked.
                pickerVisible.value = false
                Unit
            }
            /* Kind 5 stays out: app.tasks.ImportJob is defined in no first-commit file and this is its only
            caller, so what its kind 4 imports from the picked Uri and what it writes to the state can't
            be told.
            5 -> {
                val scope = second as CoroutineScope
                val context = first as Context
                val state = third as MutableState<Any?>
                val uri = arg as Uri?
                if (uri != null) {
                    scope.launch(block = ImportJob(context, uri, state, null, 4))
                }
                Unit
            }
            */
            6 -> {
                val selected = first as MutableCollection<String>
                val id = second as String
                val locked = third as State<Boolean>
                val checked = arg as Boolean
                // While locked, toggles are ignored and the selection stays as it is.
                if (!locked.value) {
                    if (checked) {
                        selected.add(id)
                    } else {
                        selected.remove(id)
                    }
                }
                Unit
            }
            7 -> {
                val editingId = first as MutableState<String?>
                val onSave = second as (String, String) -> Unit
                val editText = third as MutableState<String>
                val text = arg as String
                val value = editingId.value
                // With no id being edited the save is skipped, but the edit state is still
                // cleared.
                if (value != null) {
                    onSave(value, text)
                }
                editingId.value = null
                editText.value = ""
                Unit
            }
            8 -> {
                val onSuggest = first as (String, Int, Boolean) -> Unit
                val messageId = second as String
                val count = third as State<Int>
                val force = arg as Boolean
                // The count is read when the callback fires, not when it was created.
                onSuggest(messageId, count.value, force)
                Unit
            }
            /* Kind 9 is a library internal: the header lookup lambda of ktor's mergedHeadersLookup
            (io.ktor.client.plugins.cache.HttpCacheKt).
            // The only kind that returns a computed result instead of Unit.
            9 -> a(
                first as OutgoingContent,
                second as (String) -> String?,
                third as (String) -> List<String>?,
                arg as String
            )
            */
            10 -> {
                val scope = first as CoroutineScope
                val context = second as Context
                val updateState = third as MutableState<Any?>
                val info = arg as UpdateInfo
                // Launches the update, marks it seen and clears both pending states, so the prompt
                // is not shown again for this update.
                scope.launch(block = UpdateJob(context, info, null, 28))
                UpdateManager.markSeen(UpdateKeys.keyOf(info))
                updateState.value = null
                UpdateManager.pendingUpdate.value = null
                Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                val state = second as MutableState<Boolean>
                val repository = third as SettingsRepository
                val enabled = arg as Boolean
                // The UI state changes at once; persisting happens later in the launched job.
                state.value = enabled
                scope.launch(block = SettingToggleJob(repository, enabled, null, 1))
                Unit
            }
            /* Kinds 12 and 13 stay out: ProviderJob, app.update.UpdateSource, ToolToggleJob and
            app.tools.ToolRepository are defined in no first-commit file and these are their only callers. What
            ProviderJob's kind 6 does with the chosen UpdateSource, and where a tool's on/off is stored
            and who reads it, can't be told.
            12 -> {
                val scope = second as CoroutineScope
                val onResult = first as Function1<*, *>
                val id = third as String
                val source = arg as UpdateSource
                // Main.immediate runs the job without a re-dispatch when already on the main
                // thread.
                scope.launch(Dispatchers.Main.immediate, block = ProviderJob(onResult, id, source, null, 6))
                Unit
            }
            13 -> {
                val scope = first as CoroutineScope
                val repository = second as ToolRepository
                val id = third as String
                val enabled = arg as Boolean
                scope.launch(block = ToolToggleJob(repository, id, enabled, null, 2))
                Unit
            }
            */
            14 -> {
                val source = first as List<Message>
                val summary = second as Message
                val replaced = third as Ref.BooleanRef
                var conversation = arg as Conversation
                val current = conversation.messages
                // The summary takes the place of the messages it was made from
                val newMessages = if (source.isNotEmpty() && current.size >= source.size &&
                    current.take(source.size) == source
                ) {
                    listOf(summary) + current.drop(source.size)
                } else {
                    null
                }
                if (newMessages != null) {
                    replaced.element = true
                    conversation = conversation.copy(messages = newMessages)
                }
                conversation
            }
            else -> {
                val key = first as String
                val suggestions = second as List<String>
                val messageId = third as String
                var conversation = arg as Conversation
                // Suggestions for a message that is no longer in the conversation are discarded.
                if (conversation.messages.any { it.id == messageId }) {
                    val updated = LinkedHashMap(conversation.suggestions)
                    updated[key] = suggestions
                    // Only the suggestions of the four latest anchor messages are kept
                    val keptAnchors = updated.keys.map { it.substringBefore('#') }.distinct().takeLast(4).toSet()
                    val trimmed = LinkedHashMap<String, List<String>>()
                    for ((entryKey, entryValue) in updated) {
                        if (entryKey.substringBefore('#') in keptAnchors) {
                            trimmed[entryKey] = entryValue
                        }
                    }
                    conversation = conversation.copy(suggestions = trimmed)
                }
                conversation
            }
        }
    }
}
