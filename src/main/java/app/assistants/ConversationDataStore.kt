/*
 * Gives every Context one shared Preferences DataStore, named "conversations", for the stored
 * conversation records.
 */
package app.assistants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.conversationsDataStore: DataStore<Preferences> by preferencesDataStore("conversations")
