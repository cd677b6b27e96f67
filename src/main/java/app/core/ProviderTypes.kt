package app.core

import com.jaltaRix.carter.data.model.ProviderConfig

/** The provider type under the name app.chat.ChatActionCoroutine imports it by. */
typealias ProviderType = api.Provider

/** The stored type name as a [ProviderType]; an unknown name reads as OPENAI. */
fun ProviderConfig.type(): ProviderType = providerType()
