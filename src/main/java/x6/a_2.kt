package x6

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import p0.runComposable

// Join: verticalScroll and rememberScrollState under their R8 names.
object a_2 {
    @JvmStatic
    fun V(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

    @JvmStatic
    fun J(composer: Composer): ScrollState = composer.runComposable(0) { rememberScrollState() }

    /** Filled.Person, set by the first caller that builds it. */
    @JvmField var m: ImageVector? = null

    /** horizontalScroll(state). */
    @JvmStatic
    fun E(modifier: Modifier, state: ScrollState): Modifier = modifier.horizontalScroll(state)

    /** rememberScrollState(), for readable callers. */
    @androidx.compose.runtime.Composable
    @JvmStatic
    fun J(): ScrollState = rememberScrollState()
}
