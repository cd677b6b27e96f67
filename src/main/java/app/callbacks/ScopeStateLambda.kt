package app.callbacks

import androidx.compose.runtime.MutableState
import app.store.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Kind 11, the automatic update check switch (ComposeLambdaWrapper kind 18): shows the new value
 * at once and stores it in the settings store from [scope].
 */
class ScopeStateLambda(
    private val scope: Any,
    private val state: Any,
    private val store: Any,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        val enabled = p1 as Boolean
        (state as MutableState<Any?>).value = enabled
        (scope as CoroutineScope).launch { (store as SettingsStore).setAutoCheck(enabled) }
    }
}
