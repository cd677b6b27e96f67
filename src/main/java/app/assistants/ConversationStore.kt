/*
 * Keeps the saved conversations in memory as a state flow and mirrors each change into a
 * Preferences DataStore, one JSON string per conversation. Reads, upserts and deletes each take
 * one mutex and run the legacy migration first, so the first of them to run loads the stored list
 * before anything else uses it. Writes go to the DataStore before the in-memory list is replaced.
 * An extension function lets hand-written continuation code call the upsert directly.
 */
package app.assistants

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.json.JsonCodec
import com.jaltaRix.carter.data.model.Conversation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.serialization.builtins.ListSerializer
import app.crash.AppLog
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class ConversationStore(context: Application) {
    private val context: Context = context
    /**
     * Guards the migration and every read-modify-write of the list. It is not reentrant, so code
     * that holds it must not call readConversations, upsertConversation or deleteConversation.
     */
    private val mutex = Mutex()
    private val conversationsKey = stringPreferencesKey("conversations_json")
    private val conversations = MutableStateFlow<List<Conversation>>(
        emptyList())
    /**
     * Stays empty until the first read, upsert or delete has run the migration. After that it
     * follows each successful write.
     */
    val scope: StateFlow<List<Conversation>> = conversations.asStateFlow()
    /**
     * Set only after the loaded list is in conversations, so true means the in-memory list is used
     * and the DataStore is not read again.
     */
    @Volatile
    private var migrated = false

    /**
     * The startup load: reads the stored conversations into [scope] once (later calls return the
     * loaded list). The current assistant's id does not narrow the load.
     */
    suspend fun loadAssistantsSnapshot(currentAssistantId: String): List<Conversation> = readConversations()

    /**
     * Keeps exact providerId matches in stored order and returns an empty list when nothing
     * matches.
     */
    suspend fun getConversationsByProvider(providerId: String): List<Conversation> {
        val all = readConversations()
        val filtered = ArrayList<Conversation>()
        for (conv in all) {
            if (conv.providerId == providerId) {
                filtered.add(conv)
            }
        }
        return filtered
    }

    /**
     * Returns the current state-flow value as a snapshot. Later writes assign new lists instead of
     * changing this one.
     */
    suspend fun readConversations(): List<Conversation> {
        mutex.lock()
        try {
            migrateLegacyConversations()
            return conversations.value
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Each conversation goes through its own upsert, so the mutex is released between them and the
     * batch is not atomic. Conversations already on refreshValue are left untouched and keep their
     * updatedAt.
     */
    suspend fun refreshConversations(refreshValue: String) {
        val list = readConversations()
        for (conv in list) {
            upsertConversation(conv.id, null) { it.copy(providerId = refreshValue) }
        }
    }

    /**
     * A missing id does nothing because no fallback factory is passed. update must return a
     * Conversation, or the cast throws ClassCastException.
     */
    suspend fun updateConversation(id: String, update: Function1<Conversation, Any?>) {
        upsertConversation(id, null) { update(it) as Conversation }
    }

    /**
     * When there is no entry for conversationId, updatedAt supplies the starting conversation. If
     * it is null or returns null, nothing is written and null comes back. Example: id "a" is
     * absent and the factory returns a conversation, so it is edited, stamped and appended to the
     * end of the list.
     */
    suspend fun upsertConversation(conversationId: String, updatedAt: Function0<Conversation?>?, updated: Function1<Conversation, Any?>): Conversation? {
        mutex.lock()
        try {
            migrateLegacyConversations()
            val current = conversations.value
            val index = current.indexOfFirst { it.id == conversationId }
            // Tries the in-memory entry first, then the factory result, then returns null early;
            // finally still unlocks.
            val existing: Conversation = current.getOrNull(index) ?: updatedAt?.invoke() ?: return null
            val nextConversation = updated.invoke(existing) as Conversation
            // The per-conversation key is built from conversationId, so a changed id would store
            // the record under the wrong key.
            if (nextConversation.id != conversationId) {
                throw IllegalArgumentException("Conversation id changed during update")
            }
            // Equality is checked before the timestamp is applied, so an update that changes
            // nothing writes nothing and keeps the old updatedAt. A new conversation is always
            // saved.
            if (index >= 0 && nextConversation == existing) {
                return existing
            }
            val nextWithTimestamp = nextConversation.copy(updatedAt = System.currentTimeMillis())
            // The DataStore is written first, so if the edit throws, the state flow still holds
            // the old list.
            context.conversationsDataStore.edit { preferences ->
                preferences[conversationKey(conversationId)] =
                    JsonCodec.json.encodeToString(Conversation.serializer(), nextWithTimestamp)
            }
            // Assigns a fresh list so the state flow sees a value unequal to the old one and emits
            // it.
            val mutableConversations = current.toMutableList()
            if (index >= 0) {
                mutableConversations.set(index, nextWithTimestamp)
            } else {
                mutableConversations.add(nextWithTimestamp)
            }
            conversations.value = mutableConversations
            return nextWithTimestamp
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Removing an absent key has no effect and the filter then keeps every entry, so an unknown id
     * changes nothing.
     */
    suspend fun deleteConversation(conversationId: String) {
        mutex.lock()
        try {
            migrateLegacyConversations()
            context.conversationsDataStore.edit { preferences ->
                preferences.remove(conversationKey(conversationId))
            }
            val filtered = ArrayList<Conversation>()
            for (conv in conversations.value) {
                if (conv.id != conversationId) {
                    filtered.add(conv)
                }
            }
            conversations.value = filtered
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Reads either an old single JSON list under conversations_json or one key per conversation
     * with the conv_ prefix. If it throws, migrated stays false and the next call tries again.
     */
    suspend fun migrateLegacyConversations() {
        if (migrated) return
        val store = context.conversationsDataStore
        // Takes one snapshot of all preferences. Changes made outside this store afterwards are
        // not picked up.
        val snapshot = store.data.first()
        val legacyJson = snapshot[conversationsKey]
        val conversationsList: List<Conversation>
        if (legacyJson == null) {
            // No legacy blob: collect the conversations stored under per-conversation keys.
            val convEntries = snapshot.asMap().entries.filter { it.key.name.startsWith("conv_") }
            val orphans = ArrayList<Conversation>()
            for (entry in convEntries) {
                // Non-string values under a conv_ key are skipped. Entries that fail to decode are
                // logged with their length only and skipped.
                val bytes = entry.value as? String ?: continue
                val parsed = runCatching { JsonCodec.json.decodeFromString(Conversation.serializer(), bytes) }
                    .onFailure { AppLog.warn("Store", "conversation.decode failed key=${entry.key.name} bytes=${bytes.length}") }
                    .getOrNull() ?: continue
                orphans.add(parsed)
            }
            conversationsList = orphans
        } else {
            // A blank or undecodable blob becomes an empty list.
            val parsed = if (legacyJson.isBlank()) emptyList<Conversation>()
            else runCatching { JsonCodec.json.decodeFromString(ListSerializer(Conversation.serializer()), legacyJson) }.getOrElse { emptyList() }
            AppLog.info("Store", "conversation.migrate legacy blob -> per-key, count=${parsed.size}")
            // Move the legacy list into one key per conversation.
            context.conversationsDataStore.edit { preferences ->
                preferences.remove(conversationsKey)
                // Each conversation is written under conv_ plus its id, so with duplicate ids the
                // last one is what stays stored.
                for (conv in parsed) {
                    preferences[conversationKey(conv.id)] =
                        JsonCodec.json.encodeToString(Conversation.serializer(), conv)
                }
            }
            conversationsList = parsed
        }
        conversations.value = conversationsList
        migrated = true
    }

    /**
     * Uses the same conv_ prefix the migration scans for, so records written here are found on the
     * next load.
     */
    private fun conversationKey(conversationId: String): Preferences.Key<String> {
        return stringPreferencesKey("conv_$conversationId")
    }

    companion object
}

/**
 * [ConversationStore.upsertConversation] in the form hand-written state machines call it: with
 * their own continuation, returning COROUTINE_SUSPENDED when the write suspends.
 */
fun ConversationStore.upsertConversation(
    conversationId: String,
    updatedAt: Function0<Conversation?>?,
    updated: Function1<Conversation, Any?>,
    completion: Continuation<Any?>,
): Any? = suspend { upsertConversation(conversationId, updatedAt, updated) }.startCoroutineUninterceptedOrReturn(completion)
