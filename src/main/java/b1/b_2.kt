/*
 * Exposes fixed Compose alignments as static JVM fields; each field holds one predefined Alignment
 * and never changes.
 */
package b1

import androidx.compose.ui.Alignment

// Join: Alignment.Companion's values.
object b_2 {
    @JvmField val c: Alignment = Alignment.TopStart
    @JvmField val l: Alignment = Alignment.CenterStart
    @JvmField val m: Alignment = Alignment.Center
    @JvmField val n: Alignment = Alignment.CenterEnd
    /**
     * r and s align on the vertical axis only, u, v and w on the horizontal axis only, while c, l,
     * m and n align on both.
     */
    @JvmField val r: Alignment.Vertical = Alignment.Top
    @JvmField val s: Alignment.Vertical = Alignment.CenterVertically
    @JvmField val u: Alignment.Horizontal = Alignment.Start
    @JvmField val v: Alignment.Horizontal = Alignment.CenterHorizontally
    @JvmField val w: Alignment.Horizontal = Alignment.End
}
