@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package r8

import androidx.compose.material.icons.filled.Tune
import org.jsoup.helper.Validate
import p0.runComposable

// Join: kotlin.ranges' coerceIn, kotlin's createFailure and jsoup's Validate, R8-merged under one name.
object b_2 {
    /** value.coerceIn(min, max). */
    @JvmStatic
    fun j(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    /** createFailure(exception): the value a failed Result holds. */
    @JvmStatic
    fun m(exception: Throwable): Any = kotlin.createFailure(exception)

    /** Validate.notEmpty(string). */
    @JvmStatic
    fun H(string: String?) = Validate.notEmpty(string)

    /** Validate.notNull(obj). */
    @JvmStatic
    fun J(obj: Any?) = Validate.notNull(obj)

    /**
     * The nav host: renders [content] for the navigator's current entry (keyed by the entry, so each
     * entry keeps its own remembered state while it is shown).
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun c(navigator: app.navigation.Navigator, modifier: Any?, content: Any, composer: androidx.compose.runtime.Composer, changed: Int) =
        composer.runComposable(0) {
            val entry = navigator.current
            androidx.compose.runtime.key(entry) {
                (content as androidx.compose.runtime.internal.ComposableLambda).invoke(entry, androidx.compose.runtime.currentComposer, 0)
            }
        }

    /** Filled.Tune: the log level row's icon. */
    @JvmStatic
    fun B(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Tune
}
