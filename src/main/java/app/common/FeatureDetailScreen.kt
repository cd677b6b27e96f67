package app.common

import androidx.compose.runtime.Composer
import app.chat4.ChatViewModel
import app.debug.DebugScreen
import p0.runComposable

/** The DialogTest route: the debug dialog test screen (app.debug.DebugScreen). */
object FeatureDetailScreen {
    @JvmStatic
    fun show(onBack: () -> Any?, viewModel: ChatViewModel, composer: Composer, changed: Int) =
        composer.runComposable(0) { DebugScreen(onBack = { onBack() }, viewModel = viewModel) }
}
