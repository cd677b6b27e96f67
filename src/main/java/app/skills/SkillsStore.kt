/*
 * Declares one Preferences DataStore, stored under the name "skills", reachable as an extension
 * property on any Context.
 */
package app.skills

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.skillsDataStore: DataStore<Preferences> by preferencesDataStore("skills")
