package viewinterop

import runtime.TaskModifier
import android.content.Context
import android.view.View
import layout.Owner
import state.StateRegistry

/**
 * Layout-node factory: builds a [ClarifyInputLambda] from the captured values, with [owner] cast
 * to [Owner], and returns its layout node.
 */
internal class LayoutNodeFactory(
    private val context: Context,
    private val updateBlock: (View) -> Unit,
    private val modifier: TaskModifier,
    private val stateRegistry: StateRegistry,
    private val layoutSizeKey: Int,
    private val owner: View,
) : () -> Any? {

    /**
     * Each call builds a new ClarifyInputLambda. If owner is not an Owner, the cast throws
     * ClassCastException on the call, not when the factory is constructed.
     */
    override fun invoke(): Any? = ClarifyInputLambda(
        context,
        updateBlock,
        modifier,
        stateRegistry,
        layoutSizeKey,
        owner as Owner,
    ).getLayoutNode()
}
