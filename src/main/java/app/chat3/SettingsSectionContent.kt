package app.chat3

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.assistants.AppSettings
import p0.runComposable

/**
 * The chat defaults' system prompt card content (ProviderFormContent kind 3): the prompt in [textState];
 * each edit goes into the state and, as a change of the stored system prompt, to [onChange].
 */
class SettingsSectionContent(private val textState: Any?, private val onChange: Any?) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) = composer.runComposable(changed) {
        OutlinedTextField(
            (textState as MutableState<*>).value as String,
            { text ->
                (textState as MutableState<Any?>).value = text
                (onChange as (Any?) -> Any?).invoke { settings: AppSettings -> settings.copy(systemPrompt = text) }
            },
            Modifier.fillMaxWidth().padding(12.dp),
            minLines = 3,
        )
    }
}
