package resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext

/** stringResource for compiled-form callers that hold a composer. */
object StringResources {
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = composer.consume(LocalContext).getString(id)

    /** stringResource(id, *formatArgs) for compiled-form callers that hold a composer. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun formatString(id: Int, formatArgs: Array<Any?>, composer: Composer): String =
        composer.consume(LocalContext).getString(id, *formatArgs)
}
