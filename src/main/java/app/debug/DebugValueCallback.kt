/*
 * Writes an incoming value into two shared Compose states, with the integer kind choosing one of
 * seven update rules: kinds 0 to 5 each have their own branch, and any other number takes the last
 * one.
 */
package app.debug

import androidx.compose.runtime.MutableState
import com.jaltaRix.carter.data.avatar.AvatarInfo

class DebugValueCallback(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * Each branch casts value to the type it expects, so a null or a value of another type throws
     * ClassCastException.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val text = value as String
                primaryState.value = false
                secondaryState.value = text
            }
            1 -> {
                val colorValue = value as String
                primaryState.value = colorValue
                // Blank text leaves secondaryState as it was: "  " is stored in primaryState but
                // does not clear secondaryState.
                if (!colorValue.isBlank()) {
                    secondaryState.value = null
                }
            }
            2 -> {
                val prefs = value as String
                // primaryState must already hold a Boolean here; when it is true, the incoming
                // text is dropped.
                if (!(primaryState.value as Boolean)) {
                    secondaryState.value = prefs
                }
            }
            3 -> {
                val crashHandled = value as Boolean
                // Only true arriving while primaryState is false sets secondaryState to true and
                // leaves primaryState false; every other combination copies the value into
                // primaryState.
                if (crashHandled && !(primaryState.value as Boolean)) {
                    secondaryState.value = true
                } else {
                    primaryState.value = crashHandled
                }
            }
            4 -> {
                val logIds = value as String
                primaryState.value = logIds
                if (!logIds.isBlank()) {
                    secondaryState.value = false
                }
            }
            5 -> {
                primaryState.value = value as AvatarInfo
                secondaryState.value = false
            }
            else -> {
                val cacheTtl = value as String
                primaryState.value = cacheTtl
                secondaryState.value = null
            }
        }
    }
}
