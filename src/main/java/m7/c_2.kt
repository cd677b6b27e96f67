package m7

import kotlinx.coroutines.CoroutineScope

// Join: the coroutine scope under its R8 name.
typealias c_2 = CoroutineScope
