package app.chat3

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ProviderConfig
import p0.runComposable

/** The model list's fixed rows (ScreenActionLambda kind 1). */
object ProviderListLambdas {
    /** The row under a provider that has no models: "No models". */
    @JvmField
    val emptyItemContent: x0.a_2 = x0.a_2(false, 0, { _: Any?, composer: Any?, _: Any? ->
        (composer as Composer).runComposable(0) {
            Text(
                stringResource(R.string.provider_no_models),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    })
}

/**
 * The model list's row content for [models] of [config] (the rows [ProviderListItem] adds): the
 * model of [selectedProviderId] named [selectedModel] is marked; a tap calls [onSelect] with the
 * provider id and the model.
 */
class ProviderListItem(
    private val models: List<String>,
    private val config: ProviderConfig,
    private val selectedProviderId: String,
    private val selectedModel: String,
    private val onSelect: (String, String) -> Unit,
) : (Any?, Any?, Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val model = models[index as Int]
        (composer as Composer).runComposable(0) {
            ActionItem(
                model, config.id == selectedProviderId && model == selectedModel,
                SelectionAction(onSelect, config, model, 0) as () -> Unit,
            )
        }
        return Unit
    }
}
