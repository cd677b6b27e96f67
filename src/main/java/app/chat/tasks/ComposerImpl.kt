package app.chat.tasks

// Join: the composer's implementation; callers use only Composer's members on it.
typealias ComposerImpl = androidx.compose.runtime.Composer
