package m7

// Join: kotlinx.coroutines' CoroutineScope under its R8 name.
typealias c_2 = kotlinx.coroutines.CoroutineScope
