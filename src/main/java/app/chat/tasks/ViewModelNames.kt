package app.chat.tasks

import app.assistants.ProviderRepository
import app.chat4.ChatViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The provider store, as ChatTaskContinuation kind 5 names it. */
internal val ChatViewModel.providersRepo: ProviderRepository get() = conversationRepo

/** The status the chat shows as an error dialog or toast (statusFlow), as kind 5 names it. */
internal val ChatViewModel.errorSink: MutableStateFlow<String?> get() = statusFlow

/** The provider's model ids, as kind 5 names them. */
internal fun com.jaltaRix.carter.data.model.ProviderConfig.models(): List<String> = modelIds()
