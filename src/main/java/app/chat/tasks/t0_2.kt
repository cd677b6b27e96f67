package app.chat.tasks

import androidx.compose.runtime.MutableState

// Join: MutableState under the R8 name the compiled-form files import from this package.
typealias t0_2<T> = MutableState<T>
