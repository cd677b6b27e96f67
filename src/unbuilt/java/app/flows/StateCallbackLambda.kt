package app.flows

import platform.DisposeAction
import selection.SelectionController

// Variant 0 creates the dispose action, variant 1 handles a tap at an offset.
internal class StateCallbackLambda(
    private val controller: SelectionController,
    private val variant: Int,
) : (Any?) -> Any {

    /**
     * Both variants ignore the argument. Variant 1 returns Unit.
     */
    override fun invoke(arg: Any?): Any =
        when (variant) {
            0 -> DisposeAction(3, controller)
            else -> {
                controller.handleTap()
                Unit
            }
        }
}
