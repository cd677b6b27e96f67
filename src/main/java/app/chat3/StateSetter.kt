package app.chat3

import androidx.compose.runtime.MutableState
import app.gesture2.GestureState

/**
 * With kind 0, it writes a String into target. With kind 1, it sets enabled on a GestureState. A
 * value of the wrong type throws ClassCastException.
 */
class StateSetter : (Any?) -> Unit {
    private val kind: Int
    var target: Any? = null

    // Forwards a flag to the gesture state assigned later
    constructor() {
        kind = 1
    }

    // Writes incoming text into the given state
    constructor(target: MutableState<String>) {
        kind = 0
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> (target as MutableState<String>).value = value as String
            else -> {
                val enabled = value as Boolean
                // Calls that arrive before target is assigned are ignored.
                val state = target as GestureState?
                if (state != null) {
                    state.enabled = enabled
                }
            }
        }
    }
}
