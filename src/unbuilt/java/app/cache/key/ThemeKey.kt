package app.cache.key

import android.content.res.Resources
import com.jaltaRix.carter.R

/**
 * Cache key made of a [Resources.Theme] and a fixed drawable id.
 *
 * @property theme The [Resources.Theme] of the key.
 */
internal data class ThemeKey(
    val theme: Resources.Theme,
) {
    /**
     * The id term is constant, so only the theme changes the hash; generated equals compares theme
     * alone.
     */
    override fun hashCode(): Int =
        theme.hashCode() * 31 + R.drawable.ic_thinking_level.hashCode()

    override fun toString(): String =
        "Key(theme=$theme, id=${R.drawable.ic_thinking_level})"
}
