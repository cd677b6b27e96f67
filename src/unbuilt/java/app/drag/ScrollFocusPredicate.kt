package app.drag

import kotlin.jvm.internal.Ref

/**
 * Lambdas de recorrido que comparten un [Ref.BooleanRef]; [kind] elige la variante:
 * 0 = salta los subárboles de nodos [DragTargetNode] no adjuntos y ofrece el evento a los adjuntos,
 * 1 = pone el estado a false si el texto del nodo no está vacío,
 * 2 = acumula el indicador del contenedor desplazable y devuelve su negación,
 * otro = cancela el recorrido (y pone el estado a false) en el primer nodo con la bandera activa.
 */
internal class ScrollFocusPredicate(
    private val state: Ref.BooleanRef,
    private val kind: Int,
) : (Any?) -> Any? {

    private var event: a4.a_2? = null

    /**
     * Builds variant 0, which offers [event] to each attached descendant of node.
     */
    constructor(event: a4.a_2, node: DragTargetNode, state: Ref.BooleanRef) : this(state, 0) {
        this.event = event
    }

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val fmn = p1 as DragTargetNode
            if (!fmn.u) {
                a2.a2_2.SkipSubtreeAndContinueTraversal
            } else {
                state.element = fmn.dispatchDragStarting(event!!) || state.element
                a2.a2_2.ContinueTraversal
            }
        }
        1 -> {
            // Any non-empty text clears the state; empty text leaves it unchanged.
            if ((p1 as h0.p_2).f.a.a.c.length > 0) {
                state.element = false
            }
            Unit
        }
        2 -> {
            val sibNode = p1 as a2.b2_2
            val breakFlag = state.element
            // Once the state is true it stays true; otherwise it takes the node's v flag. The
            // return value is always the negation of the updated state.
            val result = if (breakFlag) true else (sibNode as v.u0_2).v
            state.element = result
            !result
        }
        else -> {
            val skippedFmn = p1 as u1.k_2
            // Cancelling here means no node after the first one with w set is visited.
            if (skippedFmn.w) {
                state.element = false
                a2.a2_2.CancelTraversal
            } else {
                a2.a2_2.ContinueTraversal
            }
        }
    }
}
