package app.richtext

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/**
 * The tap on an image: opens the link around the image, or the image's own address when there is no
 * link, through [uriHandler] (an app that views it). [kind] is the merged lambda's index.
 */
@Suppress("UNUSED_PARAMETER")
class ImageClickAction(
    private val uriHandler: UriHandler,
    private val link: String?,
    private val image: Image,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        uriHandler.openUri(link ?: image.url)
    }
}

/** The image component: an image card in [palette] that opens the link (or the image) on a tap. */
class PaletteComponent(private val palette: InlinePalette) : (Any?, Any?, Composer, Int) -> Unit {
    override fun invoke(image: Any?, link: Any?, composer: Composer, changed: Int) {
        ImageCard(image as Image, link as String?, palette, composer, changed and 0x7e)
    }
}

/** An image as a labelled row: the image icon and [alt] (the alt text or the address) on one line. */
@Suppress("UNUSED_PARAMETER")
@Composable
fun MarkdownImage(image: Image, alt: String, palette: InlinePalette) {
    Row(
        Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Image, null, Modifier.size(16.dp), tint = palette.langFg)
        Text(alt, color = palette.codeFg, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.labelMedium)
    }
}
