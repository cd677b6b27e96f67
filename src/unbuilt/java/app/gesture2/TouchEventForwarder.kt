package app.gesture2

import android.view.MotionEvent

/**
 * Forwards each [MotionEvent] to the owner's `onTouchEvent` callback.
 * Both kinds behave the same.
 */
internal class TouchEventForwarder(
    private val owner: TouchOwner,
    private val kind: Int
) : Function1<MotionEvent, Unit> {

    override fun invoke(p1: MotionEvent) {
        // Every kind calls owner.onTouchEvent, so the kind value never changes the outcome.
        when (kind) {
            0 -> owner.onTouchEvent(p1)
            else -> owner.onTouchEvent(p1)
        }
    }
}
