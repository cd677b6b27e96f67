package elements

import androidx.compose.runtime.Composer
import p0.d_2.b0 as updateChangedFlags
import app.richtext.ImageCard
import app.richtext.ImageNode
import app.richtext.InlinePalette

/** Recomposes an ImageCard with its arguments. [kind] is the merged restart lambda's index. */
@Suppress("UNUSED_PARAMETER")
fun ImageCardRestart(image: ImageNode, link: String?, palette: InlinePalette, changed: Int, kind: Int): (Composer, Int) -> Unit =
    { composer, _ -> ImageCard(image, link, palette, composer, updateChangedFlags(changed or 1)) }
