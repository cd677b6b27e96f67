package app.store

import androidx.datastore.preferences.core.MutablePreferences
import app.debug.SuspendTask
import kotlin.coroutines.Continuation

/**
 * The providers store's save edit (app.debug.SuspendTask kind 10: replace by id or append, keys
 * encrypted) in the compiled form ChatTaskContinuation kind 5 builds it: (repository, config,
 * continuation, kind).
 */
fun RepositoryTask(
    subject: Any?,
    extra: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    kind: Int,
): suspend (MutablePreferences) -> Unit {
    val task = SuspendTask(subject, extra, kind)
    return { preferences -> task(preferences) }
}
