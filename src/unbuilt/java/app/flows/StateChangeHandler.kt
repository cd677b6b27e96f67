/*
 * Acts on a focus event only when the event's a() differs from the field's hasFocus(). It then
 * stores the new value, starts a session through FieldSessions when the field has focus and is
 * enabled, and otherwise ends it.
 */
package app.flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StateChangeHandler(
    val state: FieldState,
    val enabled: Boolean,
    val client: p2.a0_2,
    val preferences: p2.z_2,
    val cache: p2.m_2,
    val session: p2.s_2,
    val jobHolder: h0.g1_2,
    val scope: CoroutineScope,
    val tracker: a0.c_2,
) : (g1.r_2) -> Unit {

    override fun invoke(focusState: g1.r_2) {
        val current = state
        if (current.hasFocus() != focusState.a()) {
            current.hasFocusState.value = focusState.a()
            if (current.hasFocus() && enabled) {
                FieldSessions.start(client, current, preferences, cache, session)
            } else {
                FieldSessions.end(current)
            }
            // On gain, FocusGainedTask is launched only when a layout result exists; on loss,
            // jobHolder.e receives null.
            if (focusState.a()) {
                val layoutResult = current.layoutResult()
                if (layoutResult != null) {
                    scope.launch(block = FocusGainedTask(tracker, preferences, current, layoutResult, session, null))
                }
            }
            if (!focusState.a()) {
                jobHolder.e(null)
            }
        }
    }
}
