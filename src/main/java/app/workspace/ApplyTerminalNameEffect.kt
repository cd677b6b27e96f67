package app.workspace

import android.content.Context

/**
 * Ensures the named terminal session, storing the application context on first use.
 */
suspend fun applyTerminalNameEffect(sessionName: String?, context: Context, checkOnly: Boolean) {
    // A null session name returns before the context is stored or any session is ensured.
    val sessionId = sessionName ?: return
    // The first stored application context is kept; later calls never replace it.
    if (!WorkspaceTerminalManager.isContextInitialized()) {
        WorkspaceTerminalManager.appContext = context.applicationContext
    }
    WorkspaceTerminalManager.ensureSession(sessionId, true, checkOnly)
}
