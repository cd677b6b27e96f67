package app.provider.ui

import androidx.compose.runtime.MutableState
import api.Preset

/**
 * A preset picked in the provider editor: its type, name, base URL (also the default one) and request
 * path fill the editor's fields, then the picker closes.
 */
class ProviderClickAction(
    private val preset: Preset,
    private val type: MutableState<Any?>,
    private val name: MutableState<Any?>,
    private val baseUrl: MutableState<Any?>,
    private val defaultBaseUrl: MutableState<Any?>,
    private val path: MutableState<Any?>,
    private val picker: MutableState<Any?>,
) : () -> Any? {
    override fun invoke(): Any? {
        type.value = preset.type
        name.value = preset.name
        baseUrl.value = preset.baseUrl
        defaultBaseUrl.value = preset.baseUrl
        path.value = preset.path
        picker.value = false
        return Unit
    }
}
