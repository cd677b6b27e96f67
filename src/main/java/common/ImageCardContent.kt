package common

import androidx.compose.runtime.Composable
import app.richtext.Image
import app.richtext.ImageBlock
import app.richtext.InlinePalette

/** The inside of an image card: the image block for [image], labelled with its alt text or address. */
@Suppress("UNUSED_PARAMETER")
fun ImageCardContent(palette: InlinePalette, kind: Int, image: Image): @Composable () -> Unit = {
    ImageBlock(palette).Content(image, image.alt ?: image.url)
}
