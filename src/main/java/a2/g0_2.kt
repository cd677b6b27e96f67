package a2

import androidx.compose.runtime.Composer
import resources.StringResources

// Join: the outlined string concatenation R8 made of `prefix + value`.
object g0_2 {
    @JvmStatic
    fun g(value: Int, prefix: String): String = prefix + value

    /** `value + suffix`. */
    @JvmStatic
    fun k(value: String, suffix: String): String = value + suffix

    /** Opens a replace group under [key], reads string [id], closes the group. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun o(composer: Composer, key: Int, id: Int, composer2: Composer, flag: Boolean): String {
        composer.startReplaceGroup(key)
        val text = StringResources.stringResource(id, composer)
        composer.endReplaceGroup()
        return text
    }
}
