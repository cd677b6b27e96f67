package app.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.chat4.ChatViewModel
import com.jaltaRix.carter.R
import p0.runComposable

/**
 * The DialogTest route. The first commit's dialog test screen (app.debug.DebugScreen) is not in the
 * build yet, so this shows its title bar with the back arrow.
 */
object FeatureDetailScreen {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun show(onBack: () -> Any?, viewModel: ChatViewModel, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            Column(Modifier.fillMaxSize()) {
                app.ui.components.ScreenTopBar(title = stringResource(R.string.shell_dialog_test), onBack = { onBack() })
            }
        }
}
