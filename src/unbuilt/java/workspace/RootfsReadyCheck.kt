/*
 * Reports true when the repository's updateWorkspace call for this id, given a DispatchLambda
 * built from overwrite and version, returns non-null.
 */
package workspace

import app.richtext.DispatchLambda

class RootfsReadyCheck(
    private val repository: WorkspaceManager,
    private val id: String,
    private val version: String,
    private val overwrite: Boolean
) {
    suspend fun check(): Boolean {
        return repository.repository.updateWorkspace(id, DispatchLambda(overwrite, 2, version)) != null
    }
}
