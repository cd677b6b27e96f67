package app.brush

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush

/**
 * Foreground style backed by a [ShaderBrush] with an alpha; its color is unspecified.
 */
data class BrushStyle(
    private val value: ShaderBrush,
    private val alpha: Float
) : ForegroundStyle {

    /**
     * Always unspecified, so drawing goes through brush and alpha only.
     */
    override fun getColor(): Long = Color.Unspecified.value.toLong()

    override fun getBrush(): Brush = value

    override fun getAlpha(): Float = alpha
}
