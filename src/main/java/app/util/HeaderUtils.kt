package app.util

import com.jaltaRix.carter.data.model.ProviderConfig

object HeaderUtils {
    const val ANTHROPIC_VERSION = "2023-06-01"

    /**
     * Claude-style headers: x-api-key (the model's non-blank key, else the provider's unless
     * useModelApiKey is set; none for a noKey model or when no key is left), anthropic-version,
     * then the provider's and the model's own headers, the model's winning.
     */
    fun buildHeaders(config: ProviderConfig, modelId: String?): List<Pair<String, String>> {
        val model = modelId?.let { config.findModel(it) }
        val apiKey = when {
            model?.noKey == true -> ""
            !model?.apiKey.isNullOrBlank() -> model!!.apiKey!!
            !config.useModelApiKey -> config.apiKey
            else -> ""
        }
        val headers = ArrayList<Pair<String, String>>()
        if (apiKey.isNotBlank()) headers += "x-api-key" to apiKey
        headers += "anthropic-version" to ANTHROPIC_VERSION
        MapUtils.merge(config.headers, model?.headers ?: emptyMap())
            .filterKeys { it.isNotBlank() }
            .forEach { (name, value) -> headers += name to value }
        return headers
    }
}
