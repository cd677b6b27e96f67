/*
 * Touch listener that returns false for every event, leaving the event unconsumed so the view's
 * normal touch handling still runs.
 */
package app.chat3;

import android.view.MotionEvent;
import android.view.View;

public final
class NoOpTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return false;
    }
}
