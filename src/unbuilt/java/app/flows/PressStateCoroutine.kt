/*
 * Coroutine body whose fields are reused by both variants: first and second hold either the press
 * state and the interaction source, or the key and the value, and flag holds either the release
 * outcome or the store flag. invoke casts them back by variant, so only the two constructors can
 * build a consistent instance.
 */
package app.flows

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import store.KeyedLocks
import store.StoreValueTask
import store.ValueStore

// Variant 0 finishes a press interaction, variant 1 writes a value to the store under its key's lock.
internal class PressStateCoroutine private constructor(
    private val variant: Int,
    private val store: ValueStore?,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(
        pressedInteraction: MutableState<PressInteraction.Press?>,
        success: Boolean,
        interactionSource: MutableInteractionSource?,
    ) : this(0, null, pressedInteraction, success, interactionSource)

    /**
     * The store is non-null only through this constructor, which is what the !! in invoke relies
     * on.
     */
    constructor(
        store: ValueStore,
        key: String,
        value: String,
        flag: Boolean,
    ) : this(1, store, key, flag, value)

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val pressedInteraction = first as MutableState<PressInteraction.Press?>
                val press = pressedInteraction.value
                // With no press recorded nothing happens, so a press that is already finished is
                // not reported twice.
                if (press != null) {
                    val interactionSource = second as MutableInteractionSource?
                    val interaction = if (flag) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                    // With a null source nothing is emitted, but the recorded press is still
                    // cleared.
                    interactionSource?.emit(interaction)
                    pressedInteraction.value = null
                }
            }
            else -> {
                val store = store!!
                val key = first as String
                val value = second as String
                KeyedLocks.withLock(key, StoreValueTask(store, key, value, flag))
            }
        }
    }
}
