package p0

import androidx.compose.runtime.MutableIntState

// Join: MutableIntState and its getter/setter under their R8 names.
typealias x0_2 = MutableIntState

fun MutableIntState.g(): Int = intValue

fun MutableIntState.h(value: Int) {
    intValue = value
}
