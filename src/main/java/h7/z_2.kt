package h7

import kotlinx.coroutines.CoroutineScope

// Join: CoroutineScope under its R8 name.
typealias z_2 = CoroutineScope
