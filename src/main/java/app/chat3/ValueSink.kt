/*
 * Writes an int into a Compose int state. Kind 0 parses a string and falls back to 0; any other
 * kind stores an IntSize width.
 */
package app.chat3

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class ValueSink(private val kind: Int, private val sink: MutableIntState) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) { 0 -> { sink.intValue = (p1 as String).toIntOrNull() ?: 0 } ; else -> { sink.intValue = (p1 as IntSize).width } }
    }
}
