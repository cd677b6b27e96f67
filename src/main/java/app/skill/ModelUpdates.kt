package app.skill

import app.assistants.AppSettings
import app.assistants.SettingsRepository
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.flow.MutableStateFlow

/** Kind 0 of app.chat4.AssistantPromptTransform: selects the provider when none is, with its first model. */
typealias DefaultModelSelection = app.chat4.AssistantPromptTransform

/** Provider edits by [kind]; kind 1 stores a fetched model list, models already configured keep their own settings. */
class ProviderModelsUpdate(private val kind: Int, private val models: List<ModelConfig>) :
    suspend (ProviderConfig) -> ProviderConfig? {
    override suspend fun invoke(provider: ProviderConfig): ProviderConfig? = when (kind) {
        1 -> provider.copy(models = models.map { model -> provider.findModel(model.id) ?: model })
        else -> null
    }
}

/** Publishes [value] on a signal flow, as a channel's trySend does. */
fun <T> MutableStateFlow<T>.trySend(value: T): Boolean = tryEmit(value)

/** [SettingsRepository.update] for a settings transform written in Java (a raw Function1). */
suspend fun SettingsRepository.update(transform: (Any?) -> Any?) = updateSettings { settings: AppSettings -> transform(settings) }
