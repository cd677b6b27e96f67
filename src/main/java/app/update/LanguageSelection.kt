package app.update

import app.assistants.AppSettings

// Join: the settings the language effect watches, under the name UpdateInstallCoroutine uses.
typealias LanguageSelection = AppSettings

/** The chosen language tag ("system" follows the device). */
val AppSettings.languageTag: String get() = language
