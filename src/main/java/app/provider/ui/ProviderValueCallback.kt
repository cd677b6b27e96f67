/*
 * Adapts a (String, String) callback into a String callback by passing the stored config's id
 * first and the given value second.
 */
package app.provider.ui

import com.jaltaRix.carter.data.model.ProviderConfig

class ProviderValueCallback(
    private val callback: (String, String) -> Unit,
    private val config: ProviderConfig,
    private val kind: Int,
) : (String) -> Unit {

    override fun invoke(s: String) {
        val id = config.id
        callback(id, s)
    }
}
