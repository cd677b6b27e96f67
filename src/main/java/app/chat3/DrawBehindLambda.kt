/*
 * Kinds 0–2 draw with color on a k1.d_2 argument. Any other kind treats color as a tab id and
 * returns a WorkspaceTerminalTabsState.
 */
package app.chat3

import app.workspace.WorkspaceTerminalTabsState
import k1.*

/**
 * Draw-behind lambdas for divider lines and a rounded accent bar; the last kind selects a tab by id.
 */
class DrawBehindLambda(private val color: Long, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val c = p1 as k1.d_2
                val inset = c.A(12f)
                val verticalInset = c.A(18f)
                // Nothing is drawn unless h1.f_2.b(c.d()) exceeds twice verticalInset. For
                // example, with 100 and 36 the end's second coordinate is 64; with 72 nothing is
                // drawn.
                if (h1.f_2.b(c.d()) > (verticalInset * 2)) {
                    val start = c7.y_2.b(inset, verticalInset)
                    val end = c7.y_2.b(inset, h1.f_2.b(c.d()) - verticalInset)
                    k1.d_2.F(c, color, start, end, c.A(1f), 0, 496)
                }
                return Unit
            }
            1 -> {
                val c = p1 as k1.d_2
                val x = h1.f_2.d(c.d()) - c.A(0.5f)
                val start = c7.y_2.b(x, 0.0f)
                val end = c7.y_2.b(x, h1.f_2.b(c.d()))
                k1.d_2.F(c, color, start, end, c.A(1f), 0, 496)
            }
            2 -> {
                val c = p1 as k1.d_2
                val x = c.A(3f)
                // In Rtl layout the start's first coordinate is h1.f_2.d(c.d()) minus x, otherwise
                // 0.
                val start = c7.y_2.b(
                    if (c.layoutDirection == v2.k_2.Rtl) h1.f_2.d(c.d()) - x else 0.0f,
                    0.0f
                )
                val end = s1.c_2.c(x, h1.f_2.b(c.d()))
                val r = x / 2
                k1.d_2.r0(c, color, start, end, y8.j.a(r, r), null, 240)
            }
            else -> {
                val state = p1 as WorkspaceTerminalTabsState
                // A color matching no tab id returns the same state object, so selectedTabId is
                // kept.
                return if (state.tabs.any { it.id == color }) state.copy(selectedTabId = color) else state
            }
        }
        return Unit
    }
}
