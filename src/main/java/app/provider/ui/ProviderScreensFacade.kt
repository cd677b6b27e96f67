package app.provider.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ui.ScreenContentLambda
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
        val restart = composer.startRestartGroup(-1435826312)
        restart.runComposable(changed) {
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
        // A recomposition of this scope runs the list again through ScreenContentLambda kind 1.
        @Suppress("UNCHECKED_CAST")
        restart.endRestartGroup()?.updateScope(
            ScreenContentLambda(
                providers ?: emptyList<ProviderConfig>(), providerMessage, providerId, modelId, onBack, onCreate, onSelect,
                onDelete, onFetchModels, onAddModel, onRemoveModel, onSelectModel, changed,
            ) as (Composer, Int) -> Unit
        )
    }

    /** The ProviderEdit route: the form for [provider] (null for a new one); save hands the result to [onSave]. */
    @JvmStatic
    fun providerEditor(provider: ProviderConfig?, onBack: () -> Any?, onSave: (Any?) -> Any?, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            ProviderForm(config = provider, onCancel = { onBack() }, onSave = { onSave(it) })
        }
}
