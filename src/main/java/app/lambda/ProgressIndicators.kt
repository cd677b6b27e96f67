/*
 * Draws a material3 circular progress indicator from flat arguments and packed colour longs; each
 * bit set in the default mask swaps its argument for the library default.
 */
package app.lambda

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import p0.runComposable

// Join: CircularProgressIndicator(modifier, color, strokeWidth dp, trackColor, strokeCap) with
// packed colours. Default mask: 1 modifier, 2 color, 4 strokeWidth, 8 trackColor, 16 strokeCap.
object ProgressIndicators {
    /**
     * strokeCap is a small code: 1 gives Round, 2 Square and any other value Butt, unless bit 16
     * is set. For example, default = 6 sets bits 2 and 4, so colour and stroke width come from
     * ProgressIndicatorDefaults, while modifier, track colour and cap come from the arguments.
     */
    @JvmStatic
    fun circular(modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int, default: Int) {
        composer.runComposable(0) {
            CircularProgressIndicator(
                modifier = if (default and 1 != 0 || modifier == null) Modifier else modifier,
                color = if (default and 2 != 0) ProgressIndicatorDefaults.circularColor else Color(color.toULong()),
                strokeWidth = if (default and 4 != 0) ProgressIndicatorDefaults.CircularStrokeWidth else strokeWidth.dp,
                trackColor = if (default and 8 != 0) ProgressIndicatorDefaults.circularIndeterminateTrackColor else Color(trackColor.toULong()),
                strokeCap = if (default and 16 != 0) ProgressIndicatorDefaults.CircularIndeterminateStrokeCap
                else if (strokeCap == 1) StrokeCap.Round else if (strokeCap == 2) StrokeCap.Square else StrokeCap.Butt,
            )
        }
    }
}
