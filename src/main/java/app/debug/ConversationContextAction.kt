package app.debug

import android.content.Context
import androidx.compose.runtime.State
import app.chat4.ChatViewModel
import app.navigation.Navigator
import com.jaltaRix.carter.data.model.Assistant
import com.jaltaRix.carter.data.model.Conversation

/** Opens the workspaces the conversation can work in. */
class ConversationContextAction(
    private val conversation: Conversation?,
    private val assistant: Assistant?,
    private val viewModel: ChatViewModel,
    private val context: Context,
    private val navigator: Navigator,
    private val workspacesState: State<*>,
) : () -> Unit {
    override fun invoke() = navigator.navigate("Workspace")
}
