package app.chat.ui

import app.store.l1_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls [panel] (the settings page's scroll state) back to its top with an animation, as a
 * coroutine's block; ChatCallbacks kind 1 runs it when the drawer opens Settings. It is the
 * (still unbuilt) SuspendTask's case 0 under the name its callers use; the continuation is unused.
 */
class PanelJob(private val panel: l1_2, @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?, @Suppress("UNUSED_PARAMETER") kind: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        panel.animateScrollTo(0)
    }
}
