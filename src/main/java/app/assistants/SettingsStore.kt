/*
 * Exposes a Preferences DataStore backed by the file named settings as a Context extension
 * property.
 */
package app.assistants

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore("settings")
