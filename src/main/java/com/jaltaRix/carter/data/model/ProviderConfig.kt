package com.jaltaRix.carter.data.model

import kotlinx.serialization.Serializable

/** An LLM provider: where to send requests and with which key. type is "OPENAI" or "CLAUDE". */
@Serializable
data class ProviderConfig(
    val id: String = "",
    val name: String = "",
    val baseUrl: String = "",
    val apiKey: String = "",
    val noAuth: Boolean = false,
    val type: String = "OPENAI",
    val headers: Map<String, String> = emptyMap(),
    val extraBody: Map<String, String> = emptyMap(),
    val useResponsesApi: Boolean = false,
    val promptCacheEnabled: Boolean = false,
    val promptCacheTtl: String = "FIVE_MINUTES",
    val chatCompletionsPath: String = "/chat/completions",
    val models: List<ModelConfig> = emptyList(),
    val useModelApiKey: Boolean = false,
) {
    /** The chat completions path. */
    val path: String get() = chatCompletionsPath

    /** The type as api.Provider; an unknown stored name reads as OPENAI. */
    fun providerType(): api.Provider = runCatching { api.Provider.valueOf(type) }.getOrDefault(api.Provider.OPENAI)

    fun modelIds(): List<String> = models.map { it.id }

    fun findModel(modelId: String): ModelConfig? = models.firstOrNull { it.id == modelId }

    fun modelConfig(modelId: String): ModelConfig? = findModel(modelId)

    /** The conversation's override when set, else the provider's setting. */
    fun usesResponsesApi(modelId: String, override: Boolean?): Boolean = override ?: useResponsesApi

    /**
     * A provider marked noAuth, or at localhost or the emulator's host, needs no key: the rule the
     * aux requests (AuxOcrHelper) use for which provider may go without one.
     */
    val isLocal: Boolean
        get() = noAuth || baseUrl.contains("localhost") || baseUrl.contains("10.0.2.2")
}

/** A model of a provider, with its own optional key, headers and address. */
@Serializable
data class ModelConfig(
    val id: String,
    val name: String = id,
    val apiKey: String? = null,
    val headers: Map<String, String> = emptyMap(),
    val noKey: Boolean = false,
    val enabled: Boolean = true,
    val baseUrl: String = "",
    val path: String = "",
)
