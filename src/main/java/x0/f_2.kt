package x0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import p0.runComposable

// Join: rememberComposableLambda(key, tracked = true, block).
object f_2 {
    @JvmStatic
    fun b(key: Int, block: Any, composer: Composer): ComposableLambda = composer.runComposable(0) { rememberComposableLambda(key, true, block) }
}
