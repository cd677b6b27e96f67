@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package p0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.updateChangedFlags
import kotlinx.coroutines.flow.Flow

// Join: Updater.set and updateChangedFlags as the compiled-form files call them.
object d_2 {
    /** Updater.set: applies [block] to the current node when [value] is new or the node is inserted. */
    @JvmStatic
    fun <T, V> X(value: V, composer: Composer, block: T.(V) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }

    @JvmStatic
    fun b0(flags: Int): Int = updateChangedFlags(flags)

    /** snapshotFlow(block): emits block's value whenever a state it reads changes. */
    @JvmStatic
    fun <T> Y(block: () -> T): Flow<T> = snapshotFlow(block)
}
