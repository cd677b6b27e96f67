package app.handlers

import androidx.compose.runtime.MutableState
import app.sources.SkillSource
import app.store.SettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.net.URL

/**
 * Click actions selected by [kind]:
 * - 17, the automatic update check row: flips the switch in [state] and stores the new value in
 *   the settings store from the coroutine scope;
 * - 20, the skill import button: puts the address to import in [state], read as the text against
 *   the source's base URL (a full address stays as it is); the state's watcher downloads it.
 */
class ActionLambda private constructor(
    private val first: Any?,
    private val second: Any?,
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    constructor(text: String, source: SkillSource, state: MutableState<*>, kind: Int) :
        this(text as Any?, source as Any?, state, kind)

    constructor(scope: CoroutineScope, state: MutableState<*>, store: SettingsStore, kind: Int) :
        this(scope as Any?, store as Any?, state, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if (kind == 17) {
            val enabled = !(state.value as Boolean)
            (state as MutableState<Any?>).value = enabled
            (first as CoroutineScope).launch { (second as SettingsStore).setAutoCheck(enabled) }
            return
        }
        val address = (first as String).trim()
        val source = second as SkillSource
        (state as MutableState<String?>).value = if (source.url.isBlank()) address else URL(URL(source.url), address).toString()
    }
}
