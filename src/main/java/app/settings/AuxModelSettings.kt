package app.settings

// Join: the aux models card reads its models from the app's settings.
typealias AuxModelSettings = app.assistants.AppSettings
