package a2

import androidx.compose.runtime.Composer
import resources.StringResources

// Join: the outlined group around a string resource read in a compiled-form composable.
object g0_2 {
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
