package a2

// Join: a ComposeUiNode setter taking an Int (the key hash).
typealias i_2 = Any?.(Int) -> Unit
