/*
 * Shows a number as a row label, coloring it with one of two packed color values from m0 depending
 * on the selected flag.
 */
package app.chat3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import m0.a
import m0.s

class ButtonLabel(private val number: Int, private val selected: Boolean) {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = number.toString(), color = Color((if (selected) m0.w0_2.a.current.a else m0.w0_2.a.current.s).toULong()))
    }
}
