@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.viewModelScope
import app.chat4.ChatViewModel
import com.jaltaRix.carter.data.model.ProviderOverride
import kotlin.enums.EnumEntries
import kotlinx.coroutines.launch

/** Helpers the chat screens call as static members. */
object ChatHelpers {
    /** The entries of an enum, built from its values(). */
    @JvmStatic
    fun <E : Enum<E>> enumEntries(values: Array<E>): EnumEntries<E> = kotlin.enums.enumEntries(values)

    /** The mark of a selected item. */
    @JvmStatic
    fun selectedIcon(): ImageVector = Icons.Filled.Check

    /**
     * Applies [transform] to the provider override (Responses API, prompt cache) of the open
     * conversation, the one the model sheet shows for provider [providerId] and model [modelId],
     * and stores it; the next request of that conversation reads it. Nothing is stored while the
     * open conversation has no stored copy yet.
     */
    @JvmStatic
    fun updateOverride(viewModel: ChatViewModel, providerId: String, modelId: String, transform: (ProviderOverride) -> ProviderOverride) {
        val conversationId = viewModel.draftFlow.value ?: return
        viewModel.viewModelScope.launch {
            viewModel.assistantRepo.updateConversation(conversationId) { it.copy(providerOverride = transform(it.providerOverride)) }
        }
    }
}
