package lists

// Join: the lazy list's item scope under the name compiled-form callers use.
typealias LazyItemScope = androidx.compose.foundation.lazy.LazyItemScope
