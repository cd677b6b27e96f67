package i6

// Join: a read-only set.
typealias i_2 = Set<*>
