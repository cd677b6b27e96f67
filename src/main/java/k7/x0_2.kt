package k7

import kotlinx.coroutines.flow.StateFlow

// Join: StateFlow under its R8 name.
typealias x0_2 = StateFlow<*>
