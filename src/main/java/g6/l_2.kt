@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package g6

// Join: Result.Failure, the value a failed Result holds.
internal typealias l_2 = Result.Failure
