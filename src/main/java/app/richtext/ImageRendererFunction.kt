/*
 * Wraps image rendering in a composable function value that delegates to
 * MarkdownRenderers.renderImage.
 */
package app.richtext

import androidx.compose.runtime.Composable

internal val imageRendererFunction: @Composable (Image, String?) -> Unit = { image, s ->
    MarkdownRenderers.renderImage(image, s)
}
