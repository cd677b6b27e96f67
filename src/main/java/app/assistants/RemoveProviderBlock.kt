/*
 * Rewrites the stored provider list without one provider, as an edit block run against mutable
 * preferences.
 */
package app.assistants

import androidx.datastore.preferences.core.MutablePreferences
import app.json.JsonCodec
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.serialization.builtins.ListSerializer

/**
 * Reads through the repository's own parser and writes back under its providersKey. Every entry
 * with a matching id is dropped, and an unknown id re-saves the list unchanged.
 */
class RemoveProviderBlock(private val store: ProviderRepository, private val providerId: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val providers = store.readProviders(preferences)
        val remaining = ArrayList<ProviderConfig>()
        for (config in providers) {
            if (config.id != providerId) {
                remaining.add(config)
            }
        }
        val encodedProviders = JsonCodec.json.encodeToString(ListSerializer(ProviderConfig.serializer()), remaining)
        preferences[store.providersKey] = encodedProviders
    }
}
