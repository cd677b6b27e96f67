package a2

// Join: a node factory.
typealias j = () -> Any
