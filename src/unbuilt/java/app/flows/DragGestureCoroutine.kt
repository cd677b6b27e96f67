/*
 * Handles one press: it reports the press start in a separate coroutine, suspends until the
 * pointer lifts or the gesture is cancelled, then reports the outcome in another coroutine.
 */
package app.flows

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DragGestureCoroutine(
    private val scope: CoroutineScope,
    private val pressedInteraction: MutableState<PressInteraction.Press?>,
    private val interactionSource: MutableInteractionSource?,
) : suspend (PressGestureScope, Offset) -> Unit {

    override suspend fun invoke(gestureScope: PressGestureScope, offset: Offset) {
        scope.launch(block = PressStartCoroutine(pressedInteraction, offset, interactionSource, 0))
        // True means released and false means cancelled; PressStateCoroutine turns this into a
        // Release or Cancel interaction.
        val success = gestureScope.tryAwaitRelease()
        scope.launch(block = PressStateCoroutine(pressedInteraction, success, interactionSource))
    }
}
