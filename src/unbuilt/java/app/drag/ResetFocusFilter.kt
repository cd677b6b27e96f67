package app.drag

/**
 * Lambda de recorrido: la variante 0 limpia activeChild en los nodos adjuntos
 * y salta los no adjuntos; las demás devuelven siempre true.
 */
internal class ResetFocusFilter(
    private val kind: Int,
    target: Any?,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val fmn = p1 as DragTargetNode
            // A non-attached node skips its whole subtree, so its descendants keep their
            // activeChild.
            if (!fmn.c.u) {
                a2.a2_2.SkipSubtreeAndContinueTraversal
            } else {
                fmn.activeChild = null
                a2.a2_2.ContinueTraversal
            }
        }
        else -> {
            p1 as u1.k_2
            // Any argument that is not a k_2 throws ClassCastException instead of returning true.
            true
        }
    }
}
