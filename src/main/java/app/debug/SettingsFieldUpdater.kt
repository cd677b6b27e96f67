/*
 * Builds an updated copy of a settings or workspace record with one boolean flag set to enabled,
 * for use as an update function: the branch picks the field, and the caller supplies the current
 * record.
 */
package app.debug

import app.assistants.AppSettings
import com.jaltaRix.carter.data.workspace.WorkspaceEntity

/** Applies [enabled] to its argument in the way chosen by [branch]. */
internal class SettingsFieldUpdater(
    private val enabled: Boolean,
    private val branch: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument itself is left as it is and a copy is returned; a record of the wrong type
        // throws ClassCastException. Any branch outside 0 and 2 to 8 goes to the else case, which
        // treats the argument as a WorkspaceEntity and also sets updatedAt to the current time in
        // milliseconds.
        return when (branch) {
            0 -> (p1 as AppSettings).copy(themeDark = enabled)
            2 -> (p1 as AppSettings).copy(sendOnEnter = enabled)
            3 -> (p1 as AppSettings).copy(hapticFeedback = enabled)
            4 -> (p1 as AppSettings).copy(autoScroll = enabled)
            5 -> (p1 as AppSettings).copy(streaming = enabled)
            6 -> (p1 as AppSettings).copy(showTimestamps = enabled)
            7 -> (p1 as AppSettings).copy(dynamicColor = enabled)
            8 -> (p1 as AppSettings).copy(debugLogging = enabled)
            else -> (p1 as WorkspaceEntity).copy(
                updatedAt = System.currentTimeMillis(),
                pinned = enabled
            )
        }
    }
}
