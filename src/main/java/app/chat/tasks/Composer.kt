package app.chat.tasks

// Join: the Compose runtime's Composer under the invented name compiled-form Kotlin callers use.
typealias Composer = androidx.compose.runtime.Composer
