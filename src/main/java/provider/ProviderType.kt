package provider

// Join: the provider type under the name SettingsLambda kind 16 uses (app.model.ProviderType is the same).
typealias ProviderType = api.Provider
