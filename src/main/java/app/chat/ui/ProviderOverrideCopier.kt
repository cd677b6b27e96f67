/*
 * Returns a copy of the given ProviderOverride with flag put into promptCache when action is 0,
 * and into responseApi otherwise.
 */
package app.chat.ui

import com.jaltaRix.carter.data.model.ProviderOverride

class ProviderOverrideCopier(
    val flag: Boolean?,
    val action: Int,
) : (ProviderOverride) -> ProviderOverride {

    override fun invoke(`override`: ProviderOverride) = when (action) {
        0 -> `override`.copy(promptCache = flag)
        else -> `override`.copy(responseApi = flag)
    }
}
