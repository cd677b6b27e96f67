/*
 * One composable callable whose behaviour depends on a variant number: 0 draws CursorHandle, 1
 * lays out a padded Row under labelLarge typography and a content color, and any other value
 * provides a color and TextStyle around content. The captured and extra fields are untyped and
 * invoke casts them by variant, so each constructor call must pass types that match its variant.
 */
package app.flows

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.DpSize
import material.LocalTypography
import material.ProvideColoredTextStyle
import material.ProvideContentColorTextStyle
import selection.OffsetProvider

// Variant 0 draws the cursor handle, variants 1 and 2 provide a content color and text style.
internal class ComposeWrapperLambda private constructor(
    private val variant: Int,
    private val color: Color,
    private val minTouchTargetSize: DpSize,
    private val captured: Any,
    private val extra: Any,
) {

    /**
     * The caller supplies the variant: for 1, captured must be PaddingValues and content a
     * RowScope lambda; for values above 1, captured must be a TextStyle and content a plain
     * composable.
     */
    constructor(color: Color, captured: Any, content: Function<Unit>, variant: Int) :
        this(variant, color, DpSize.Unspecified, captured, content)

    /**
     * Always builds variant 0, with the offset provider in captured and the modifier in extra.
     */
    constructor(offsetProvider: OffsetProvider, modifier: Modifier, minTouchTargetSize: DpSize, changed: Int) :
        this(0, Color.Unspecified, minTouchTargetSize, offsetProvider, modifier)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val offsetProvider = captured as OffsetProvider
                val modifier = extra as Modifier
                CursorHandle(offsetProvider, modifier, minTouchTargetSize)
            }
            1 -> {
                val contentPadding = captured as PaddingValues
                @Suppress("UNCHECKED_CAST")
                val content = extra as @Composable RowScope.() -> Unit
                ProvideContentColorTextStyle(color, LocalTypography.current.labelLarge) {
                    Row(Modifier.padding(contentPadding), content = content)
                }
            }
            else -> {
                val textStyle = captured as TextStyle
                @Suppress("UNCHECKED_CAST")
                val content = extra as @Composable () -> Unit
                ProvideColoredTextStyle(color, textStyle, content)
            }
        }
    }
}
