package app.provider.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import p0.runComposable

/** [SelectableChip] as ProviderFormContent kind 0 (its restart lambda) calls it: composer and changed flags last. */
@Suppress("FunctionName")
fun SelectableChip(label: String, selected: Boolean, onClick: () -> Unit, onDelete: () -> Unit, composer: Composer, changed: Int) =
    composer.runComposable(changed) { SelectableChip(label, selected, onClick, onDelete) }

/** A form field's edit (ProviderFormContent kind 4, [kind] 7): the typed text becomes [state]'s value. */
class FormStateCallback(private val kind: Int, private val state: Any?) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        (state as MutableState<Any?>).value = value as String
    }
}
