/*
 * Writes the argument into a shared Compose MutableState, cast to the type its kind expects; kind
 * 11 stores only a workspace's id, and any unlisted kind stores a mutable copy of a list.
 */
package app.debug

import androidx.compose.runtime.MutableState
import app.update.AppUpdateState
import com.jaltaRix.carter.data.workspace.WorkspaceEntity

class StateSetter(
    val kind: Int,
    val state: MutableState<Any?>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // A wrong argument type throws ClassCastException before the write, so the old value
        // stays.
        state.value = when (kind) {
            0, 1, 2, 8, 9, 10, 13, 16, 19, 20, 21, 22, 23, 24, 25 -> p1 as String
            18 -> p1 as Int
            3, 4, 5 -> p1 as Int
            6, 7 -> p1 as AppUpdateState
            11 -> (p1 as WorkspaceEntity?)?.id
            12 -> p1 as Boolean
            14, 15 -> p1 as Float
            26 -> p1 as Boolean
            27 -> p1 as Boolean
            28 -> p1 as String
            17 -> p1 as List<*>
            else -> (p1 as List<*>).toMutableList()
        }
    }
}
