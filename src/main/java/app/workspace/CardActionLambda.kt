package app.workspace

import androidx.compose.runtime.MutableState
import com.jaltaRix.carter.data.workspace.WorkspaceEntity

/**
 * The Start (kind 0) or Stop (kind 1) click of a workspace card: puts the card's workspace into
 * [action], the state whose watcher runs that action on it.
 */
class CardActionLambda(
    private val workspace: WorkspaceEntity,
    private val action: MutableState<WorkspaceEntity?>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        action.value = workspace
    }
}
