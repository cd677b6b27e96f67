package app.chat3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import api.Provider
import app.chat.ui.ChatScreenHandlers
import api.ReasoningEffort
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.model.ProviderOverride
import p0.runComposable

/** The chat screen's composables under the names their compiled-form callers use. */
object ChatScreenKt {
    /** [app.chat3.ModelOptions] for the model sheet; the maximum height is in dp. */
    @JvmStatic
    fun ModelOptions(
        provider: Provider, reasoningEffort: ReasoningEffort, reasoningEffortSet: Boolean, responseApi: Boolean,
        responseApiSet: Boolean, promptCache: Boolean, promptCacheSet: Boolean,
        onReasoningEffortChange: (ReasoningEffort?) -> Unit, onResponseApiChange: (Boolean?) -> Unit,
        onPromptCacheChange: (Boolean?) -> Unit, composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        app.chat3.ModelOptions(
            provider, reasoningEffort, reasoningEffortSet, responseApi, responseApiSet, promptCache, promptCacheSet,
            onReasoningEffortChange, onResponseApiChange, onPromptCacheChange,
        )
    }

    /** [app.chat3.ProviderModelList]; [maxHeight] is in dp. */
    @JvmStatic
    fun ProviderModelList(
        providers: List<ProviderConfig>, providerId: String, modelName: String, onPicked: (String, String) -> Unit,
        maxHeight: Float, composer: Composer, changed: Int,
    ) = composer.runComposable(0) { app.chat3.ProviderModelList(providers, providerId, modelName, onPicked, maxHeight.dp) }

    /** [app.chat3.ProviderOverrideSection], the model sheet. */
    @JvmStatic
    fun ProviderOverrideSection(
        providers: List<ProviderConfig>, providerId: String, modelName: String, onConfirm: (String, String) -> Unit,
        onClose: () -> Unit, onReasoningEffortChange: (ReasoningEffort?) -> Unit, onResponseApiChange: (Boolean?) -> Unit,
        onPromptCacheChange: (Boolean?) -> Unit, override: ProviderOverride, conversation: Conversation?,
        composer: Composer, changed: Int,
    ) {
        val restart = composer.startRestartGroup(1265317052)
        restart.runComposable(changed) {
            app.chat3.ProviderOverrideSection(
                providers, providerId, modelName, onConfirm, onClose, onReasoningEffortChange, onResponseApiChange,
                onPromptCacheChange, override, conversation,
            )
        }
        // A recomposition of this scope draws the sheet again through ChatScreenHandlers' default kind.
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(
            ChatScreenHandlers(
                providers, providerId, modelName, onConfirm, onClose, onReasoningEffortChange, onResponseApiChange,
                onPromptCacheChange, override, conversation, changed, 2,
            ) as (Composer, Int) -> Unit
        )
    }

    /** Label of the debug dialog's "all files access" demo button. */
    val debugButtonContent: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit =
        { app.debug.DebugTextButtonContent(28)(this) }

    /** Writes [value] into the Boolean [state] (FlagResetAction kinds 3-6, StateSetter kinds 25-27). */
    @JvmStatic
    fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
