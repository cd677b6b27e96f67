package app.callbacks

import androidx.compose.runtime.MutableState

/**
 * Asks for reply suggestions to the message [anchorId]: calls [onRequest] with the anchor, the batch
 * index held in [indexState] and whether to skip the cooldown (the Boolean it is called with).
 */
class ReplyCallback(
    private val onRequest: Function3<*, *, *, *>,
    private val anchorId: String,
    private val indexState: MutableState<*>,
    private val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(force: Any?) {
        (onRequest as (Any?, Any?, Any?) -> Any?).invoke(anchorId, (indexState.value as Number).toInt(), force as Boolean)
    }
}
