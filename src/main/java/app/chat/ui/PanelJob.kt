package app.chat.ui

import app.store.l1_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls [panel] (the settings page's scroll state) back to its top with an animation, as a
 * coroutine's block; ChatCallbacks kind 1 runs it when the drawer opens Settings. It is
 * SuspendTask's case 0 under the name its callers use.
 */
@Suppress("UNCHECKED_CAST")
fun PanelJob(panel: l1_2, continuation: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    SuspendTask(panel, continuation, kind) as suspend CoroutineScope.() -> Unit
