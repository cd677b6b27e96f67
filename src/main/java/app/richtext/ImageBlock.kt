/*
 * Holds a palette so that MarkdownImage draws an image and its alt text with it.
 */
package app.richtext

import androidx.compose.runtime.Composable

internal class ImageBlock(val theme: InlinePalette) {
    @Composable
    fun Content(image: Image, alt: String) {
        MarkdownImage(image, alt, theme)
    }
}
