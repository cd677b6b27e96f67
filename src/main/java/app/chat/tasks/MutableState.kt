package app.chat.tasks

// Join: the Compose runtime's MutableState under the invented name.
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
