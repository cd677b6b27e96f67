package app.common

/** Hands [onClear] null: kind 4 resets the avatar to its emoji. */
class ClearAction(private val kind: Int, private val onClear: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onClear as (Any?) -> Any?).invoke(null)
    }
}
