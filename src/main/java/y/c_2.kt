package y

import androidx.compose.foundation.lazy.LazyItemScope

// Join: the lazy list's item scope under its R8 name.
typealias c_2 = LazyItemScope
