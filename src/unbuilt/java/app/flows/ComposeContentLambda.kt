/*
 * One composable callable whose behaviour is fixed by the chosen constructor: it either draws the
 * default cursor handle or wraps content in a content color and the BodyMedium text style. The
 * captured field holds a Modifier for variant 0 and a composable lambda for variant 1, and invoke
 * casts it back, so each constructor must supply the matching type.
 */
package app.flows

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import material.ProvideContentColorTextStyle
import material.value
import tokens.TypographyKeyTokens

// Variant 0 lays out the cursor handle, variant 1 provides a content color and text style.
internal class ComposeContentLambda private constructor(
    private val variant: Int,
    private val minTouchTargetSize: DpSize,
    private val contentColor: Color,
    private val captured: Any,
) {

    constructor(minTouchTargetSize: DpSize, modifier: Modifier) :
        this(0, minTouchTargetSize, Color.Unspecified, modifier)

    constructor(contentColor: Color, content: @Composable () -> Unit) :
        this(1, DpSize.Unspecified, contentColor, content)

    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> {
                val modifier = captured as Modifier
                // When a minimum touch target is given, the handle sits top-centered in a Box at
                // least that large, so the touchable area can exceed the drawn handle; the
                // modifier then goes on the Box, not on the handle.
                if (minTouchTargetSize != DpSize.Unspecified) {
                    Box(
                        modifier.requiredSizeIn(
                            minWidth = minTouchTargetSize.width,
                            minHeight = minTouchTargetSize.height,
                        ),
                        contentAlignment = Alignment.TopCenter,
                    ) {
                        DefaultCursorHandle()
                    }
                } else {
                    DefaultCursorHandle(modifier)
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val content = captured as @Composable () -> Unit
                ProvideContentColorTextStyle(contentColor, TypographyKeyTokens.BodyMedium.value) {
                    content()
                }
            }
        }
    }
}
