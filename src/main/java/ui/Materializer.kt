package ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Join: Composer.materialize(modifier) under the name compiled-form callers use.
object Materializer {
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = b1.a_2.c(modifier, composer)
}
