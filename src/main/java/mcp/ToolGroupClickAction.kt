package mcp

import androidx.compose.runtime.MutableState

/** A tap on a built-in tool group card: opens the group by putting its title resource in [groupState]. */
class ToolGroupClickAction(private val titleRes: Int, private val groupState: MutableState<*>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (groupState as MutableState<Int?>).value = titleRes
    }
}
