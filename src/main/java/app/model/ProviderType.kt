package app.model

/** The provider type the UI picks is api.Provider; ProviderConfig stores its name. */
typealias ProviderType = api.Provider

/** Claude prompt-cache lifetimes; ProviderConfig stores the name. */
typealias PromptCacheTtl = api.CacheTtl
