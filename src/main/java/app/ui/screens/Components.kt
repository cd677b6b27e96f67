package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import app.image.BitmapHolder
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltaRix.carter.data.avatar.Avatar
import p0.runComposable

/** Small shared pieces the compiled-form settings content calls (composer and changed flags last). */
object Components {
    /**
     * The avatar in a circle of [size] dp: the picture, the emoji, or else [fallback]. A set bit 2 of
     * [mask] takes no modifier, bit 4 the theme's container colour as the background.
     */
    @JvmStatic
    fun Avatar(avatar: Avatar, fallback: String, modifier: Modifier?, size: Float, background: Long, composer: Composer, changed: Int, mask: Int) =
        composer.runComposable(0) {
            val color = if (mask and 16 != 0) MaterialTheme.colorScheme.primaryContainer else Color(background.toULong())
            Box(
                (if (mask and 4 == 0 && modifier != null) modifier else Modifier).size(size.dp).clip(CircleShape).background(color),
                contentAlignment = Alignment.Center,
            ) {
                // The picture is decoded (scaled to the avatar's pixel size) by AvatarLoader.
                val bitmap = remember(avatar) { mutableStateOf<BitmapHolder?>(null) }
                val pixels = with(LocalDensity.current) { size.dp.roundToPx() }
                LaunchedEffect(avatar) { AvatarLoader((avatar as? Avatar.Image)?.path, pixels, bitmap).load() }
                val image = bitmap.value
                when {
                    avatar is Avatar.Image && image != null -> Image(image, null, Modifier.size(size.dp), contentScale = ContentScale.Crop)
                    avatar is Avatar.Emoji -> Text(avatar.content, fontSize = (size / 2).sp)
                    else -> Text(fallback, fontSize = (size / 2.5f).sp)
                }
            }
        }

    /** A text button with [icon] before [label]. */
    @JvmStatic
    fun LabeledIconButton(icon: ImageVector, label: String, onClick: () -> Unit, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            TextButton(onClick) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(icon, null, Modifier.size(18.dp))
                    Spacer(Modifier.width(8.dp))
                    Text(label)
                }
            }
        }

    /** The show more / show less button of a shortened list. */
    @JvmStatic
    fun ShowMoreToggle(expanded: Boolean, showMore: String, showLess: String, onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            TextButton(onClick, modifier ?: Modifier) { Text(if (expanded) showLess else showMore) }
        }
}
