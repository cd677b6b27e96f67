package app.chat.ui

import app.json.JsonCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import workspace.WorkspaceManager

/**
 * A workspace tool-category switch (app.lambda.ChatOps kind 7, [kind] 3): stores the switch's value
 * under [key] (e.g. "category:READ_FILE") in the tool approvals of workspace [workspaceId] through
 * [manager], in [scope].
 */
class ChatUiLambda(
    private val scope: Any?,
    private val manager: Any?,
    private val workspaceId: Any?,
    private val key: Any?,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val id = workspaceId as String? ?: return
        val enabled = arg as Boolean
        (scope as CoroutineScope).launch {
            (manager as WorkspaceManager).repository.updateWorkspace(id) {
                it.copy(
                    toolApprovals = JsonCodec.json.encodeToString(it.permissions() + (key as String to enabled)),
                    updatedAt = System.currentTimeMillis(),
                )
            }
        }
    }
}
