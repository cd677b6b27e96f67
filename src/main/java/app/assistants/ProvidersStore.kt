/*
 * Exposes a Preferences DataStore backed by the file named providers as a Context extension
 * property.
 */
package app.assistants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.providersDataStore: DataStore<Preferences> by preferencesDataStore("providers")
