package com.jaltaRix.carter.data.workspace

import android.app.Application
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.crash.AppLog
import app.json.JsonCodec
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import workspace.workspaceDataStore
import kotlinx.coroutines.flow.flow
import app.flows.FlowCollectorDispatch

/**
 * The workspace rows, one JSON list under [key] in the "workspaces" DataStore.
 */
class WorkspaceStore(val context: Application) {
    val key = stringPreferencesKey("workspaces_json")

    /** Absent or undecodable data reads as an empty list. */
    val workspaces: Flow<List<WorkspaceEntity>> = flow { context.workspaceDataStore.data.collect(FlowCollectorDispatch(this, 14, this@WorkspaceStore)) }

    /** The stored workspaces under the name WorkspaceManager reads them by. */
    val workspaceStore: Flow<List<WorkspaceEntity>> get() = workspaces

    /** One snapshot of the stored workspaces. */
    suspend fun loadWorkspaces(): List<WorkspaceEntity> = workspaces.first()

    /**
     * Applies [transform] to the row with this id inside one edit and returns the stored result;
     * null when no row has the id.
     */
    suspend fun updateWorkspace(id: String, transform: (WorkspaceEntity) -> WorkspaceEntity): WorkspaceEntity? {
        var result: WorkspaceEntity? = null
        context.workspaceDataStore.edit { prefs ->
            val stored = decode(prefs[key])
            if (stored.any { it.id == id }) {
                val next = stored.map { if (it.id == id) transform(it).also { updated -> result = updated } else it }
                write(prefs, next)
            }
        }
        return result
    }

    /** Inserts the row, or replaces the stored row with the same id in place. */
    suspend fun saveWorkspace(workspace: WorkspaceEntity) {
        context.workspaceDataStore.edit(SaveWorkspaceCoroutine(this, workspace))
    }

    /** Removes the row with this id; an unknown id changes nothing. */
    suspend fun removeWorkspace(id: String) {
        context.workspaceDataStore.edit(RemoveWorkspaceCoroutine(this, id))
    }

    internal fun decode(raw: String?): List<WorkspaceEntity> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching { JsonCodec.json.decodeFromString(ListSerializer(WorkspaceEntity.serializer()), raw) }
            .onFailure { AppLog.w("WorkspaceStore", "undecodable workspace list: ${it.message}") }
            .getOrDefault(emptyList())
    }

    internal fun write(prefs: MutablePreferences, list: List<WorkspaceEntity>) {
        prefs[key] = JsonCodec.json.encodeToString(ListSerializer(WorkspaceEntity.serializer()), list)
    }
}

/** The edit that inserts [workspace] into [repo]'s list, or replaces the row with its id in place. */
class SaveWorkspaceCoroutine(
    private val repo: WorkspaceStore,
    private val workspace: WorkspaceEntity,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val stored = repo.decode(prefs[repo.key])
        val next = if (stored.any { it.id == workspace.id }) {
            stored.map { if (it.id == workspace.id) workspace else it }
        } else {
            stored + workspace
        }
        repo.write(prefs, next)
    }
}

/** The edit that removes the row [workspaceId] from [repo]'s list; an unknown id changes nothing. */
class RemoveWorkspaceCoroutine(
    private val repo: WorkspaceStore,
    private val workspaceId: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        repo.write(prefs, repo.decode(prefs[repo.key]).filter { it.id != workspaceId })
    }
}
