/*
 * Keeps provider configurations as one JSON array under a single preferences key, decrypting API
 * keys and header values on read and encrypting them on write. Reads run readProviders, which
 * tolerates models stored as bare strings, then decryptProvider. updateProvider reads, changes and
 * writes inside one DataStore edit. It passes encryptProviders both the changed plain list and the
 * stored encrypted list, so a stored key that no longer decrypts can be written back unchanged.
 */
package app.assistants

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.security.decrypted
import app.security.encrypted
import app.serialization.json
import com.jaltaRix.carter.data.model.ModelConfig
import com.jaltaRix.carter.data.model.ProviderConfig
import kotlinx.coroutines.flow.map
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ProviderRepository(internal val context: Application) {
	internal val providersKey = stringPreferencesKey("providers_json")
	val store get() = context.providersDataStore
	val providers get() = providersFlow

	// Stored providers with their keys and headers decrypted
	val providersFlow = context.providersDataStore.data.map { prefs ->
		readProviders(prefs).map(::decryptProvider)
	}

	/**
	 * Returns the block's copy, or null when no provider has this id or the block returns null; in
	 * those cases the key is left unassigned. With duplicate ids the block is tried on each match
	 * in turn until one returns non-null, and that copy then replaces every entry with the id.
	 */
	suspend fun updateProvider(
		providerId: String,
		block: suspend (ProviderConfig) -> ProviderConfig?
	): ProviderConfig? {
		// Captured from the lambda because edit returns the new Preferences, not the lambda's
		// value.
		var result: ProviderConfig? = null
		context.providersDataStore.edit { prefs ->
			val storedProviders = readProviders(prefs)
			val providers = storedProviders.map(::decryptProvider)
			result = providers.firstNotNullOfOrNull { provider ->
				if (provider.id == providerId) {
					val copy = block(provider)
					if (copy != null) {
						prefs[providersKey] = encryptProviders(
							providers.mapTo(ArrayList()) { if (it.id == providerId) copy else it },
							storedProviders
						)
						copy
					} else {
						null
					}
				} else {
					null
				}
			}
		}
		return result
	}

	private fun decryptProvider(config: ProviderConfig): ProviderConfig = config.copy(
			apiKey = config.apiKey.decrypted(),
			headers = config.headers.decryptHeaders(),
			models = config.models.map {
				it.copy(
					apiKey = it.apiKey?.decrypted(),
					headers = it.headers.decryptHeaders()
				)
			}
		)

	/** The stored providers with their keys and headers decrypted, as SuspendTask kind 10's save reads them. */
	internal fun readAll(prefs: Preferences): List<ProviderConfig> = readProviders(prefs).map(::decryptProvider)

	internal fun readProviders(prefs: Preferences): List<ProviderConfig> =
		prefs[providersKey]?.let(::parseProviders) ?: emptyList()

	private fun parseProviders(raw: String): ArrayList<ProviderConfig> =
		json.parseToJsonElement(raw).jsonArray.mapNotNullTo(ArrayList()) { element ->
			val obj = element.jsonObject
			val models = obj["models"]
			// Models that are absent, or an array of strings only (an empty array included), take
			// the string path below; anything else is decoded as is, and an element that fails to
			// decode is dropped from the list.
			if (models != null && (models !is JsonArray || models.any { it !is JsonPrimitive || !it.isString })) {
				runCatching {
					json.decodeFromJsonElement(ProviderConfig.serializer(), element)
				}.getOrNull()
			} else {
				// Models missing or stored as plain strings: each string is used as the model id
				runCatching {
					val list = obj["models"]?.jsonArray?.map {
						val model = it.jsonPrimitive.content
						ModelConfig(name = model, id = model)
					} ?: emptyList()
					// The models field is emptied first so the serializer does not try to read
					// strings as ModelConfig objects; for example ["m1"] ends up as
					// ModelConfig(name = "m1", id = "m1").
					json.decodeFromJsonElement(
						ProviderConfig.serializer(),
						JsonObject(obj + ("models" to JsonArray(emptyList())))
					).copy(models = list)
				}.getOrNull()
			}
		}

	internal fun encryptProviders(
		providers: List<ProviderConfig>,
		storedProviders: List<ProviderConfig>
	): String {
		val storedProvidersById = storedProviders.associateBy { it.id }
		val encryptedProviders = providers.map { provider ->
			val storedProvider = storedProvidersById[provider.id]
			// An empty key keeps a stored key that can no longer be decrypted
			val storedKeyStillEncrypted = !provider.isLocal && provider.apiKey.isEmpty() &&
				storedProvider?.apiKey?.isNotEmpty() == true &&
				storedProvider!!.apiKey.decrypted().isEmpty()
			// Example: a non-local provider sent with an empty key, whose stored ciphertext
			// decrypts to empty, keeps that ciphertext; if the stored key still decrypts, the
			// empty key wins and the stored key is cleared.
			val encryptedProviderKey = when {
				provider.isLocal -> ""
				provider.apiKey.isEmpty() && storedKeyStillEncrypted -> storedProvider!!.apiKey
				provider.apiKey.isNotEmpty() -> provider.apiKey.encrypted()
					.ifEmpty { error("API key encryption is unavailable") }
				else -> ""
			}
			val storedModelsById = (storedProvider?.models ?: emptyList()).associateBy { it.id }
			val encryptedModels = provider.models.map { model ->
				val storedModel = storedModelsById[model.id]
				// Same rules per model, matched by id within this provider; a null key with
				// nothing to keep stays null.
				val apiKey = when {
					model.noKey -> ""
					model.apiKey.isNullOrEmpty() &&
						storedModel?.apiKey?.isNotEmpty() == true &&
						storedModel!!.apiKey!!.decrypted().isEmpty() -> storedModel.apiKey
					!model.apiKey.isNullOrEmpty() ->
						model.apiKey.encrypted()
							.ifEmpty { error("Model API key encryption is unavailable") }
					else -> model.apiKey
				}
				model.copy(
					apiKey = apiKey,
					headers = model.headers.encryptHeaders()
				)
			}
			provider.copy(
				apiKey = encryptedProviderKey,
				headers = provider.headers.encryptHeaders(),
				models = encryptedModels
			)
		}
		return json.encodeToString(ListSerializer(ProviderConfig.serializer()), encryptedProviders)
	}

	/**
	 * Empty values may encrypt to empty; any other value that encrypts to empty fails the check.
	 */
	private fun Map<String, String>.encryptHeaders(): Map<String, String> = mapValues { (_, value) ->
		value.encrypted().also {
			check(value.isEmpty() || it.isNotEmpty()) { "Header encryption is unavailable" }
		}
	}

	private fun Map<String, String>.decryptHeaders(): Map<String, String> = mapValues { (_, value) ->
		value.decrypted()
	}

	/** updateProvider for a plain transform (ProviderConfig -> ProviderConfig). */
	suspend fun upsertProvider(providerId: String, transform: (ProviderConfig) -> Any?): ProviderConfig? =
		updateProvider(providerId) { transform(it) as ProviderConfig? }
}
