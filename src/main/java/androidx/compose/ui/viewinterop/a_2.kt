package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import p0.runComposable

// Join: AndroidView(factory, modifier, onRelease, update) under its R8 name. A set bit of the default
// mask (bit 4 update) takes the library's default.
object a_2 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(factory: Function1<*, *>, modifier: Modifier?, onRelease: Function1<*, *>?, update: Function1<*, *>?, composer: Composer, changed: Int, mask: Int) =
        composer.runComposable(0) {
            AndroidView(
                factory = factory as (Context) -> View,
                modifier = modifier ?: Modifier,
                onReset = null,
                onRelease = (onRelease ?: NoOpUpdate) as (View) -> Unit,
                update = if (mask and 16 == 0 && update != null) update as (View) -> Unit else NoOpUpdate,
            )
        }
}
