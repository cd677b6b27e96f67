@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package p0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.updateChangedFlags
import kotlinx.coroutines.CoroutineScope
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

    /** updateChangedFlags under its own name (the restart lambdas of ConfirmDialogContent). */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    /** snapshotFlow(block): emits block's value whenever a state it reads changes. */
    @JvmStatic
    fun <T> Y(block: () -> T): Flow<T> = snapshotFlow(block)

    /** CompositionLocalProvider(value) { content }. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(value: ProvidedValue<*>, content: Any, composer: Composer, changed: Int) = composer.runComposable(0) {
        CompositionLocalProvider(value, content = content as @androidx.compose.runtime.Composable () -> Unit)
    }

    /** CompositionLocalProvider(*values) { content }. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun b(values: Array<out ProvidedValue<*>>, content: Any, composer: Composer, changed: Int) = composer.runComposable(0) {
        CompositionLocalProvider(*values, content = content as @androidx.compose.runtime.Composable () -> Unit)
    }

    /** mutableStateOf(value, policy). */
    @JvmStatic
    fun <T> O(value: T, policy: SnapshotMutationPolicy<T>): MutableState<T> = mutableStateOf(value, policy)

    /** rememberUpdatedState(value): a state that always holds the value of the latest composition. */
    @JvmStatic
    fun <V> T(value: V, composer: Composer): State<V> = composer.runComposable(0) { rememberUpdatedState(value) }

    /** LaunchedEffect(key1, key2, key3, block): runs [block] and restarts it when a key changes. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun i(key1: Any?, key2: Any?, key3: Any?, block: Any, composer: Composer) = composer.runComposable(0) {
        LaunchedEffect(key1, key2, key3, block as suspend CoroutineScope.() -> Unit)
    }
}
