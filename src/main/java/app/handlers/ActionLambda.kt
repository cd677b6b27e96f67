package app.handlers

import androidx.compose.runtime.MutableState
import app.sources.SkillSource
import java.net.URL

/**
 * Kind 20, the skill import button: puts the address to import in [state], read as [text] against
 * the [source]'s base URL (a full address stays as it is); the state's watcher downloads it.
 */
class ActionLambda(
    private val text: String,
    private val source: SkillSource,
    private val state: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val address = text.trim()
        (state as MutableState<String?>).value = if (source.url.isBlank()) address else URL(URL(source.url), address).toString()
    }
}
