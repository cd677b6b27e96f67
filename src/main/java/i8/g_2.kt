package i8

import androidx.compose.runtime.Composer
import resources.StringResources

// Join: stringResource(id) and stringResource(id, args) for callers that hold a composer.
object g_2 {
    @JvmStatic
    fun M(id: Int, composer: Composer): String = StringResources.stringResource(id, composer)

    @JvmStatic
    fun N(id: Int, args: Array<Any?>, composer: Composer): String =
        String.format(StringResources.stringResource(id, composer), *args)
}
