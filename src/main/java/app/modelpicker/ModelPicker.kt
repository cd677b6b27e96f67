package app.modelpicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.data.model.ProviderConfig
import p0.runComposable

/** The model list of the aux model picker sheet. */
object ModelPicker {
    /**
     * Each provider of [models] (ProviderConfig) under its name, then its models; the one matching
     * [providerId] and [modelId] is marked. Tapping a model calls [onSelect] with the provider's and the
     * model's id. The list scrolls within [maxHeight] dp.
     */
    @JvmStatic
    fun modelList(
        models: List<*>, providerId: String, modelId: String, onSelect: (Any?, Any?) -> Unit, maxHeight: Float,
        composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        Column(Modifier.heightIn(max = maxHeight.dp).verticalScroll(rememberScrollState())) {
            for (provider in models.filterIsInstance<ProviderConfig>()) {
                Text(
                    provider.name.ifBlank { provider.id }, Modifier.padding(horizontal = 16.dp, vertical = 6.dp),
                    color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge,
                )
                for (model in provider.models) {
                    val selected = provider.id == providerId && model.id == modelId
                    ListItem(
                        headlineContent = { Text(model.name.ifBlank { model.id }) },
                        leadingContent = { RadioButton(selected, null) },
                        modifier = Modifier.clickable { onSelect(provider.id, model.id) },
                    )
                }
            }
        }
    }
}
