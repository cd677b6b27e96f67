/*
 * Steps a fling on the TerminalView held in owner.source, one frame per run. It advances the
 * view's scroller, scrolls by the new offset with the stored event, and reposts itself while
 * frames remain. The fling is aborted once mouse tracking no longer matches reverse.
 */
package terminal;

import android.view.MotionEvent;

import app.richtext.MarkdownParser2;

public final class FlingRunnable implements Runnable {
    public final MotionEvent event;
    public int lastY;
    public final boolean reverse;
    public final MarkdownParser2 owner;

    public FlingRunnable(MarkdownParser2 owner, boolean reverse, MotionEvent event) {
        this.owner = owner;
        this.reverse = reverse;
        this.event = event;
        this.lastY = 0;
    }

    @Override
    public final void run() {
        boolean mouseTrackingAtStart = ((TerminalView) this.owner.source).emulator.isMouseTrackingActive();
        if (this.reverse != mouseTrackingAtStart) {
            ((TerminalView) this.owner.source).scroller.abortAnimation();
            return;
        }
        if (!((TerminalView) this.owner.source).scroller.isFinished()) {
            boolean more = ((TerminalView) this.owner.source).scroller.computeScrollOffset();
            int newY = ((TerminalView) this.owner.source).scroller.getCurrY();
            // With reverse set, the diff is the change since the previous frame, so lastY 30 and
            // newY 50 give 20; otherwise it is measured from the view's scrollBaseY.
            int diff = newY - (this.reverse ? this.lastY : ((TerminalView) this.owner.source).scrollBaseY);
            ((TerminalView) this.owner.source).doScroll(this.event, diff);
            this.lastY = newY;
            if (more) {
                ((TerminalView) this.owner.source).post(this);
            }
        }
    }
}
