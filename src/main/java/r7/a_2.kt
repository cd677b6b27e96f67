package r7

import kotlinx.coroutines.sync.Mutex

// Join: kotlinx.coroutines' Mutex under its R8 name.
typealias a_2 = Mutex
