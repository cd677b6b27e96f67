package workspace

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The top-level delegate keeps one DataStore for the "workspaces" file.
 */
val Context.workspaceDataStore: DataStore<Preferences> by preferencesDataStore(name = "workspaces")

/** The workspaces DataStore under the name the delete action reads it by. */
object WorkspaceStores {
    @JvmStatic
    fun getWorkspaceDataStore2(context: Context): DataStore<Preferences> = context.workspaceDataStore
}
