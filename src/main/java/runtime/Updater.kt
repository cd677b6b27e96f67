package runtime

import androidx.compose.runtime.Composer

/** Join: Updater.set(value, block) under the name compiled-form callers use. */
fun <T, V> set(value: V, composer: Composer, block: T.(V) -> Unit) = p0.d_2.X(value, composer, block)
