package app.chat4

import app.chat.ChatHelpers
import app.chat3.ConversationLambda
import app.debug.ActionHandler
import app.richtext.DispatchLambda

internal suspend fun saveAssistantValue(viewModel: ChatViewModel, id: String, flag: Boolean, value: String) {
    // Assistants are changed through the shared update, keyed by id.
    viewModel.assistantRepo.updateAssistants(ActionHandler(id, 23, DispatchLambda(flag, value)))
}

internal suspend fun saveConversationValue(viewModel: ChatViewModel, id: String, flag: Boolean, value: String) {
    ChatHelpers.updateConversation(viewModel, id, ConversationLambda(viewModel, flag, value))
}
