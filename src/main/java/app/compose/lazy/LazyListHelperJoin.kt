package app.compose.lazy

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/** The DataStore helpers callers name under LazyListHelper. */
object LazyListHelper {
    /**
     * Runs [transform] on a mutable copy of [store]'s preferences and writes it as one update
     * (DataStore.edit); nothing is written when it throws.
     */
    @JvmStatic
    suspend fun sendRequest(store: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Preferences =
        store.edit(transform)
}
