package app.provider.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.chat.ui.ScreenContentLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.data.model.ProviderConfig
import p0.runComposable

/** The provider routes the navigation shell calls, over the provider screens. */
object ProviderScreens {
    /** A provider's chip ([SelectableChip]): tap activates it, its close button deletes it. */
    @JvmStatic
    fun ProviderChip(name: String, active: Boolean, onActivate: () -> Unit, onDelete: () -> Unit, composer: Composer, changed: Int) =
        composer.runComposable(0) { SelectableChip(name, active, onActivate, onDelete) }

    /**
     * The Providers route: the stored providers; edit goes to [onSelect] with the provider, delete and
     * fetch to [onDelete] and [onFetchModels] with its id, the model actions to the pair callbacks with
     * (provider id, model). [providerMessage] shows at the bottom.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun providerList(
        providers: List<*>?, providerMessage: String?, providerId: String, modelId: String,
        onBack: () -> Any?, onCreate: () -> Any?, onSelect: (Any?) -> Any?, onDelete: (Any?) -> Any?,
        onFetchModels: (Any?) -> Any?, onAddModel: (Any?, Any?) -> Any?, onRemoveModel: (Any?, Any?) -> Any?,
        onSelectModel: (Any?, Any?) -> Any?, composer: Composer, changed: Int,
    ) {
        // Its restart lambda is ScreenContentLambda kind 1.
        val restart = composer.startRestartGroup(-1602405093)
        restart.runComposable(changed) { providerListContent(
            providers, providerMessage, providerId, modelId, onBack, onCreate, onSelect, onDelete, onFetchModels,
            onAddModel, onRemoveModel, onSelectModel,
        ) }
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(
            ScreenContentLambda(
                providers, providerMessage, providerId, modelId, onBack, onCreate, onSelect, onDelete, onFetchModels,
                onAddModel, onRemoveModel, onSelectModel, changed,
            ) as (Composer, Int) -> Unit
        )
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun providerListContent(
        providers: List<*>?, providerMessage: String?, providerId: String, modelId: String,
        onBack: () -> Any?, onCreate: () -> Any?, onSelect: (Any?) -> Any?, onDelete: (Any?) -> Any?,
        onFetchModels: (Any?) -> Any?, onAddModel: (Any?, Any?) -> Any?, onRemoveModel: (Any?, Any?) -> Any?,
        onSelectModel: (Any?, Any?) -> Any?,
    ) {
        Box(Modifier.fillMaxSize()) {
            ProviderList(
                providers = (providers ?: emptyList<ProviderConfig>()) as List<ProviderConfig>,
                title = providerId,
                activeProviderId = providerId,
                activeModel = modelId,
                onBack = { onBack() },
                onCreate = { onCreate() },
                onEdit = { onSelect(it) },
                onDelete = { onDelete(it.id) },
                onFetchModels = { onFetchModels(it.id) },
                onAddManualModel = { config, model -> onAddModel(config.id, model) },
                onRemoveModel = { config, model -> onRemoveModel(config.id, model) },
                onSelectModel = { config, model -> onSelectModel(config.id, model) },
            )
            providerMessage?.let {
                Text(it, Modifier.align(Alignment.BottomCenter).padding(16.dp), color = MaterialTheme.colorScheme.primary)
            }
        }
    }

    /** The ProviderEdit route: the form for [provider] (null for a new one); save hands the result to [onSave]. */
    @JvmStatic
    fun providerEditor(provider: ProviderConfig?, onBack: () -> Any?, onSave: (Any?) -> Any?, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            ProviderForm(config = provider, onCancel = { onBack() }, onSave = { onSave(it) })
        }
}
