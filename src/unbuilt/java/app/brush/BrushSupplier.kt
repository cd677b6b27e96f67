package app.brush

/**
 * Supplies either the alpha of a [ForegroundStyle] (kind 0) or the style itself.
 */
internal class BrushSupplier(
    private val brush: ForegroundStyle,
    private val kind: Int
) : () -> Any? {

    /**
     * Kind 0 returns the Float alpha. Any other kind returns the style itself.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> brush.alpha
        else -> brush
    }
}
