@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package x

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import p0.runComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

// Join: the Box measure policy and the empty Box under their R8 names.
object n_2 {
    @JvmStatic
    fun e(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)

    /** Box(modifier): an empty box, drawn by its modifier. */
    @JvmStatic
    fun a(modifier: Modifier, composer: Composer, changed: Int) = composer.runComposable(0) { Box(modifier) }
}
