package app.richtext

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.chat4.ChatViewModel
import app.skill.StateCollector
import com.jaltaRix.carter.data.mcp.McpConfigReader
import com.jaltaRix.carter.data.mcp.McpServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn
/* Waits with kind 2:
import workspace.ExclusiveBlock
*/
import workspace.WorkspaceLocks
import workspace.WorkspaceManager

/**
 * Suspend block shared by several callers; [caseIndex] selects which task runs.
 */
class SuspendTaskCoroutine(
    val firstArg: Any?,
    val secondArg: Any?,
    val enabled: Boolean,
    val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each case casts firstArg and secondArg to different types, so the pair passed in must match
     * caseIndex or the cast throws ClassCastException.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> runFlowTask()
            1 -> runMcpConfigTask()
            /* Kind 2 stays out: workspace.ExclusiveBlock(manager, root, enabled) is defined in no first-commit file
            and this is its only caller. Which change it makes to the workspace under the root's session
            lock with the Boolean (WorkspaceManager stores two: shell compatibility and tool approval)
            can't be told, and nothing builds kind 2.
            2 -> runWorkspaceTask()
            */
            else -> runSkillTask()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun runFlowTask() {
        val contentState = firstArg as State<String>
        val documentState = secondArg as MutableState<MarkdownDocument>
        // CONFLATED keeps only the newest content, so edits that arrive during a parse skip
        // straight to the latest text.
        val sources = snapshotFlow { contentState.value }.buffer(Channel.CONFLATED)
        // For this case [enabled] carries the softBreak flag passed by MarkdownText.
        val documents = DocumentParseFlow(DocumentSourceFlow(sources, 0, documentState), enabled)
        // Parsing runs off the main thread; results are written back into the state.
        documents
            .flowOn(Dispatchers.Default)
            .collect(StateCollector(2, documentState))
    }

    private suspend fun runMcpConfigTask() {
        val repository = firstArg as McpConfigReader
        val config = secondArg as McpServerConfig
        // Saves a copy with only the enabled flag replaced; config itself is not modified.
        repository.saveConfig(config.copy(enabled = enabled))
    }

    /* Stays out with kind 2 (see invoke).
    private suspend fun runWorkspaceTask() {
        val manager = firstArg as WorkspaceManager
        val key = secondArg as String
        WorkspaceLocks.runExclusive(key, ExclusiveBlock(manager, key, enabled))
    }
    */

    private suspend fun runSkillTask() {
        val viewModel = firstArg as ChatViewModel
        val skillName = secondArg as String
        viewModel.skillsRepo.setSkillEnabled(skillName, enabled)
    }
}
