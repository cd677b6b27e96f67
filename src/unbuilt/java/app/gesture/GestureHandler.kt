/*
 * Routes gesture callbacks by t1: 0 casts t2 to GestureCropImageView for panning on scroll and
 * animated zoom on double tap. Otherwise t2 is cast to ParserHolder and the TerminalView is
 * reached through its MarkdownParser2 for row scrolling, word selection on long press and
 * flinging; onScroll takes this branch for any value but 0, while the other handlers take it only
 * for 1. Each handler casts t2 to the type t1 implies, so a mismatched pair throws
 * ClassCastException. Scrolling keeps leftover pixels in the view's scrollRemainder between calls.
 */
package app.gesture

import android.view.GestureDetector
import android.view.HapticFeedbackConstants
import android.view.InputDevice
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import app.chat.tasks.ParserHolder
import app.richtext.MarkdownParser2
import app.terminal.selection.SelectionActionCallback
import app.terminal.selection.SelectionActionModeCallback
import com.yalantis.ucrop.view.GestureCropImageView
import terminal.FlingRunnable
import terminal.TerminalView

/** Gesture listener for a [GestureCropImageView] (kind 0) or a terminal view's [ParserHolder] (kind 1). */
class GestureHandler(val t1: Int, val t2: Any) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(ev: MotionEvent): Boolean {
        // Kind 1 returns false explicitly; the inherited onDown also returns false.
        when (t1) {
            1 -> return false
            else -> {}
        }
        return super.onDown(ev)
    }
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dx: Float, dy: Float): Boolean {
        when (t1) {
            0 -> {
                // onScroll distances are the previous position minus the current one, so d
                // receives the finger's movement.
                t2 as GestureCropImageView
                t2.d(-dx, -dy)
            }
            else -> {
                t2 as ParserHolder
                val p = t2.parser as MarkdownParser2
                val source = p.source as TerminalView
                val s = source.session
                if (s != null ) {
                    // A mouse scroll on the alternate screen goes to sendMouse instead of moving
                    // rows.
                    if (s.isAlternateScreen() && e2.isFromSource(InputDevice.SOURCE_MOUSE)) {
                        source.sendMouse(e2, 32, true)
                    } else {
                        // Accumulate the pixel scroll so that small moves are not truncated to zero rows.
                        p.closing=true
                        // Example with cellHeight 40: remainder 10 and dy 75 give total 85, delta
                        // 2, new remainder 5; dy -50 from remainder 0 truncates to delta -1,
                        // remainder -10.
                        val total = dy + source.scrollRemainder
                        val delta = (total / source.metrics.cellHeight).toInt()
                        source.scrollRemainder = total - source.metrics.cellHeight * delta
                        source.scrollBy(e2, delta)
                    }
                }
            }
        }
        // Both kinds report the scroll as consumed.
        return true
    }
    override fun onDoubleTap(ev: MotionEvent): Boolean {
        when (t1) {
            0 -> {
                t2 as GestureCropImageView
                val t = t2.getDoubleTapTargetScale()
                val x = ev.getX()
                val y = ev.getY()
                // The target is capped at getMaxScale(); with target 6, max 4 and current 1.5,
                // ZoomRunnable gets start 1.5 and delta 2.5 around the tap point.
                val cb = if (t > t2.getMaxScale()) t2.getMaxScale() else t
                t2.G = ZoomRunnable(t2, t2.getCurrentScale(), cb - t2.getCurrentScale(), x, y)
                t2.post(t2.G)
            }
        }
        // The inherited onDoubleTap returns false.
        return super.onDoubleTap(ev)
    }
    override fun onLongPress(ev: MotionEvent) {
        when (t1) {
            1 -> {
                t2 as ParserHolder
                val parser = t2.parser as MarkdownParser2
                val source = parser.source as TerminalView
                // A press during a pinch does nothing, and with mouse tracking on no selection
                // starts; handled is still set below.
                if ((source.gestureRecognizer.scaleDetector as ScaleGestureDetector).isInProgress) {
                } else if (!source.isMouseTrackingEnabled) {
                    source.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    // Selection starts only if the view takes focus.
                    if (source.requestFocus()) {
                        val c = source.textSelectionCursorController
                        val view = c.terminalView
                        val loc = view.positionOf(ev, true)
                        c.startX = loc[0]
                        c.startY = loc[1]
                        c.endX = loc[0]
                        c.endY = loc[1]
                        val s = view.session!!
                        val b = s.buffer

                        // The text of the single pressed cell; a space leaves the selection one
                        // cell wide.
                        val char = b.textBetween(c.startX, c.startY, c.startX, c.startY)
                        // Grow the selection to the whole word under the press.
                        if (" " != char) {
                            // Moves left until column 0 or a cell whose text is the empty string.
                            while (c.startX > 0) {
                                val char = b.textBetween(c.startX-1, c.startY, c.startX-1, c.startY)
                                if ("" != char) {
                                    --c.startX
                                }
                                else {
                                    break
                                }
                            }
                            // Moves right up to the last column, s.columns - 1, with the same
                            // stopping test.
                            while (c.endX < s.columns - 1) {
                                val char = b.textBetween(c.endX+1, c.startY, c.endX+1, c.startY)
                                if ("" != char) {
                                    ++c.endX
                                }
                                else {
                                    break
                                }
                            }
                        }
                        c.startHandle.moveTo(c.startX, c.startY, true)
                        // The end handle sits one past the last selected column: a word in columns
                        // 3 to 7 puts handles at 3 and 8.
                        c.endHandle.moveTo(c.endX + 1, c.endY, true)
                        val s1 = SelectionActionCallback(c)
                        c.actionMode =
                            view.startActionMode(SelectionActionModeCallback(c, s1), 1)
                        c.lastTime = System.currentTimeMillis()
                        c.active = true
                        source.invalidate()
                    }
                }
                // Set on every kind-1 long press, whether or not a selection began.
                t2.handled = true
            }
            else-> super.onLongPress(ev)
        }
    }
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        when (t1) {
            1 -> {
                t2 as ParserHolder
                val parser = t2.parser as MarkdownParser2
                val source = parser.source as TerminalView
                val s = source.session
                val scroller = source.scroller
                if (s != null) {
                    // A new fling starts only after the scroller has finished the previous one.
                    if (scroller.isFinished) {
                        val altScreen = s.isAlternateScreen()
                        if (altScreen) {
                            val rows = s.rows
                            // Velocity is negated and quartered; with 24 rows and velocityY 2000
                            // the fling starts at 0 with speed -500, bounded to -12..12.
                            scroller.fling(
                                0, 0,
                                0, -(velocityY * 0.25f).toInt(),
                                0, 0,
                                -rows / 2, rows / 2
                            )
                        } else {
                            // Starts at topRow and stays between minus the scrollback size and 0.
                            scroller.fling(
                                0, source.topRow,
                                0, -(velocityY * 0.25f).toInt(),
                                0, 0,
                                -s.buffer.scrollback, 0)
                        }
                        // FlingRunnable receives the parser, the screen mode chosen above and the
                        // final event.
                        source.post(FlingRunnable(parser, altScreen, e2))
                    }
                }
            }
            else -> return super.onFling(e1, e2, velocityX, velocityY)
        }
        // Kind 1 always reports the fling as consumed, even with no session.
        return true
    }
}
