/*
 * Emits one lazy-list row per model of a single provider, highlighting the current choice and
 * reporting taps upward.
 */
package app.chat3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import com.jaltaRix.carter.data.model.ProviderConfig

fun LazyListScope.ProviderListItem(
    models: ArrayList<String>,
    config: ProviderConfig,
    selectedProviderId: String,
    selectedModel: String,
    onSelect: (ProviderConfig, String) -> Unit
) {
    items(models) { model ->
        // A model counts as selected only under the selected provider
        val selected = config.id == selectedProviderId && model == selectedModel
        ActionItem(model, selected) {
            // The tap hands back the whole config, not just its id, together with the model name.
            onSelect(config, model)
        }
    }
}
