package app.assistants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import app.json.JsonCodec
import com.jaltaRix.carter.data.model.Assistant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.coroutines.flow.flow
import app.flows.FlowCollectorDispatch

val Context.assistantsDataStore: DataStore<Preferences> by preferencesDataStore("assistants")

/** The assistants that ship with the app; shown until the user stores a list of their own. */
object BuiltInAssistants {
    fun defaults(): List<Assistant> =
        listOf(Assistant(id = "default", name = "Assistant", systemPrompt = "You are a helpful assistant."))
}

/**
 * Assistants as one JSON list in DataStore "assistants", key "assistants_json". Absent, blank or
 * undecodable data reads as the built-in assistants; a stored empty list stays empty.
 */
class AssistantsRepository(private val context: Context) {
    val key = stringPreferencesKey("assistants_json")

    // Each stored value is decoded by the first commit's FlowCollectorDispatch (kind 11).
    val assistants: Flow<List<Assistant>> = flow { context.assistantsDataStore.data.collect(FlowCollectorDispatch(this, 11, this@AssistantsRepository)) }
    val assistantsCollector: Flow<List<Assistant>> get() = assistants

    /** Replaces the stored list with transform(current list), in one DataStore edit. */
    @Suppress("UNCHECKED_CAST")
    suspend fun updateAssistants(transform: (List<Assistant>) -> Any?) {
        context.assistantsDataStore.edit { prefs ->
            prefs[key] = JsonCodec.json.encodeToString(ListSerializer(Assistant.serializer()), transform(decode(prefs[key])) as List<Assistant>)
        }
    }

    private fun decode(raw: String?): List<Assistant> =
        if (raw.isNullOrBlank()) BuiltInAssistants.defaults()
        else runCatching { JsonCodec.json.decodeFromString(ListSerializer(Assistant.serializer()), raw) }
            .getOrDefault(BuiltInAssistants.defaults())
}
