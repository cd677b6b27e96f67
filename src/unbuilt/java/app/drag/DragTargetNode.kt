package app.drag

import android.view.DragEvent
import c.f_2
import kotlin.jvm.internal.Ref

/**
 * Nodo que reenvía los eventos de arrastre al descendiente que está bajo el puntero ([activeChild]).
 */
class DragTargetNode : b1.p_2(), a2.b2_2, a2.n_2 {
    @JvmField
    var activeChild: DragTargetNode? = null

    /**
     * Drops the active child so no later event is forwarded to a stale node.
     */
    override fun B0() {
        activeChild = null
    }

    /**
     * Asks every attached descendant; true when any of them accepts the drag.
     */
    fun dispatchDragStarting(event: a4.a_2): Boolean {
        val accepted = Ref.BooleanRef()
        a2.g_2.z(this, ScrollFocusPredicate(event, this, accepted))
        return accepted.element
    }

    fun dispatchDragEntered(event: a4.a_2) {
        activeChild?.dispatchDragEntered(event)
    }

    fun dispatchDragExited(event: a4.a_2) {
        activeChild?.dispatchDragExited(event)
        // Cleared only after forwarding, so the child first passes the exit down its own chain.
        activeChild = null
    }

    fun dispatchDragMoved(event: a4.a_2) {
        val current = activeChild
        // Se mantiene el hijo actual si el evento sigue dentro de él; si no, se busca entre los descendientes.
        val target: DragTargetNode? = run {
            if (current != null) {
                val dragEvent = event.d as DragEvent
                // The hit test uses the event's raw x and y. A hit keeps the current child without
                // searching descendants.
                if (x6.a_2.i(current, c7.y_2.b(dragEvent.x, dragEvent.y))) {
                    return@run current
                }
            }
            val found: a2.b2_2?
            if (!c.u) {
                found = null
            } else {
                val ref = Ref.ObjectRef<Any?>()
                a2.g_2.z(this, f_2(ref, this, event, 4))
                found = ref.element as a2.b2_2?
            }
            found as DragTargetNode?
        }
        if (target != null && current == null) {
            target.dispatchDragEntered(event)
            target.dispatchDragMoved(event)
        } else if (target == null && current != null) {
            current.dispatchDragExited(event)
        } else if (target != current) {
            if (target != null) {
                target.dispatchDragEntered(event)
                target.dispatchDragMoved(event)
            }
            if (current != null) {
                current.dispatchDragExited(event)
            }
        } else if (target != null) {
            target.dispatchDragMoved(event)
        }
        // Always stored, including null, so the next event compares against this target.
        activeChild = target
    }

    fun dispatchDrop(event: a4.a_2) {
        activeChild?.dispatchDrop(event)
    }

    override fun o(): Any = e1.c_2.a
}
