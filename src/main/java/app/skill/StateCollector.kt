package app.skill

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that writes each value into [state]. [kind] is the merged collector's index (2: the
 * parsed markdown document of a MarkdownText).
 */
class StateCollector(private val kind: Int, private val state: MutableState<*>) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (state as MutableState<Any?>).value = value
    }
}
