/*
 * Runs one of several suspending jobs on a chat view model, chosen by switchIndex: collecting stop
 * or retry events, loading repository data, or waiting for a status.
 */
package app.chat.ui

import app.chat4.ChatViewModel
import app.chat4.SkillListTransform
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class StateCollectorJob(private val switchIndex: Int, private val viewModel: ChatViewModel) {
    suspend fun run(): Any? =
        when (switchIndex) {
            0 -> {
                viewModel.stopEvents2.collect(StateCollectorStep(viewModel, 0))
            }
            1 -> {
                viewModel.retryEvents2.collect(StateCollectorStep(viewModel, 1))
            }
            2 -> {
                viewModel.assistantRepo.loadAssistantsSnapshot(viewModel.settingsHolder.settings.value.currentAssistantId)
                val list = viewModel.skillsRepo.scanSkillDirectories()
                viewModel.skillsStore.update(SkillListTransform(0, list))
                viewModel.workspaceRepo.loadWorkspaces()
                Unit
            }
            else -> viewModel.statusFlow.first { it != null }
        }
}
