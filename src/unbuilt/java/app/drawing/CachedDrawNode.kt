/*
 * Builds a drawing once and replays it on every frame until something invalidates it. The first
 * draw after a reset runs onDraw on the shared drawState while recording the state it reads. A new
 * measure result, a node reset or a change in any recorded read clears both the flag and the
 * stored result, then requests a redraw.
 */
package app.drawing

class CachedDrawNode(
    private val drawState: CachedDrawState,
    private var onDraw: CachedDrawState.() -> Unit,
) : DelegatingNode(), LayoutAwareNode, DrawModifierNode, ObserverModifierNode {

    private var drawn = false

    init {
        drawState.cacheParams = this
    }

    override fun onMeasureResult() {
        resetDraw()
    }

    private fun resetDraw() {
        drawn = false
        drawState.drawResult = null
        invalidateDraw()
    }

    override fun onReset() {
        resetDraw()
    }

    override val density: Density
        get() = requireOwner().density

    override val layoutDirection: LayoutDirection
        get() = requireOwner().layoutDirection

    override val size: Size
        get() = requireCoordinator(Nodes.LayoutAware).size.toSize()

    override fun ContentDrawScope.draw() {
        if (!drawn) {
            drawState.drawResult = null
            // Rebuild the cached draw result while tracking the state it reads
            observeReads { drawState.onDraw() }
            // onDraw must set drawResult, and if it does not, drawing throws.
            checkNotNull(drawState.drawResult) {
                "DrawResult not defined, did you forget to call onDraw?"
            }
            drawn = true
        }

        drawState.drawResult!!.block(this)
    }

    override fun onObservedReadsChanged() {
        resetDraw()
    }
}
