package g6

// Join: a pair of values.
typealias j = Pair<*, *>
