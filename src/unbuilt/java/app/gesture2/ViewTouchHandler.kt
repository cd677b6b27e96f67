package app.gesture2

import android.view.MotionEvent
import app.action.RemoveViewAction
import app.skill.SkillCard
import app.widget.WidgetNode
import viewinterop.InteropView

/**
 * Kind 0 dispatches a [MotionEvent] to [view]: actions 0..6 go to `dispatchTouchEvent`,
 * all others to `dispatchGenericMotionEvent`.
 * Other kinds queue a [RemoveViewAction] for [view] on a [SkillCard] owner and then
 * remove all child views of [view].
 */
internal class ViewTouchHandler(
    private val view: InteropView,
    kind: Int
) : Function1<Any?, Any> {

    private val kind = kind

    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> {
            val event = p1 as MotionEvent
            // Actions 0 to 6 (down, up, move, cancel, outside, pointer down and up) are touch
            // events. Hover and scroll actions take the generic path.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP -> view.dispatchTouchEvent(event)
                else -> view.dispatchGenericMotionEvent(event)
            }
        }
        else -> {
            (p1 as WidgetNode).scheduleViewRemoval()
            // Children are removed even when the node is not a SkillCard and nothing was queued.
            view.removeAllViewsInLayout()
        }
    }

    private fun WidgetNode.scheduleViewRemoval() {
        val card = this as? SkillCard
        if (card != null) {
            val action = RemoveViewAction(card, 5, this@ViewTouchHandler.view)
            val dispatcher = card.pendingActions
            // Skip the add when an equal action is already pending, so repeated calls queue it
            // once.
            if (!dispatcher.contains(action)) {
                dispatcher.add(action)
            }
        }
    }
}
