package r7

import kotlinx.coroutines.sync.Mutex

// Join: kotlinx.coroutines' mutex implementation under its R8 name, reached through the public Mutex.
typealias c_2 = Mutex

/** Releases the mutex held by [owner] (null: held with no owner): Mutex.unlock. */
fun Mutex.e(owner: Any?) = unlock(owner)
