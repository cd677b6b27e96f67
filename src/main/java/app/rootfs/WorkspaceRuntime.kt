package app.rootfs

import android.content.Context

/** Opens a chat bound to a workspace (the workspace card's chat action). */
interface WorkspaceRuntime {
    suspend fun openWorkspaceChat(context: Context, workspaceId: String)
}
