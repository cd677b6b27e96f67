package resources

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext

/** stringResource for compiled-form callers that hold a composer. */
object StringResources {
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = composer.consume(LocalContext).getString(id)

    /** [stringResource] under the name app.chat3.ComposeContentLambda calls. */
    @JvmStatic
    fun string(id: Int, composer: Composer): String = stringResource(id, composer)

    /** The menu icon, built on first use by app.chat3.ComposeContentLambda kind 1. */
    @JvmStatic
    var menuIcon: ImageVector? = null

    /** stringResource(id, *formatArgs) for compiled-form callers that hold a composer. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun formatString(id: Int, formatArgs: Array<Any?>, composer: Composer): String =
        composer.consume(LocalContext).getString(id, *formatArgs)
}
