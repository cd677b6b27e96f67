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
     * Always unspecified, so drawing goes through brush and alphaValue only.
     */
    override val color: Color get() = Color.Unspecified

    override val brush: Brush get() = value

    override val alphaValue: Float get() = alpha
}
