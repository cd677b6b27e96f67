package app.cache.key

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Cache entry holding an [ImageVector] together with the configuration flags it was built with.
 *
 * @property imageVector The cached [ImageVector].
 * @property configFlags The configuration flags of the entry.
 */
internal data class ImageVectorKey(
    val imageVector: ImageVector,
    val configFlags: Int,
) {
    /**
     * Only toString is overridden; equals and hashCode stay the generated ones over both fields.
     */
    override fun toString(): String =
        "ImageVectorEntry(imageVector=$imageVector, configFlags=$configFlags)"
}
