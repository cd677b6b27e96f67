package app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.chat4.ChatViewModel
import com.jaltaRix.carter.R
import p0.runComposable

/** The Debug route: the debug page's entries, the dialog test and the theme colours. */
object FeatureScreen {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun show(
        onBack: () -> Any?, viewModel: ChatViewModel, onDialogTest: () -> Any?, onThemeColors: () -> Any?,
        composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        Column(Modifier.fillMaxSize()) {
            app.ui.components.ScreenTopBar(title = stringResource(R.string.shell_debug), onBack = { onBack() })
            ListItem(
                headlineContent = { Text(stringResource(R.string.shell_dialog_test)) },
                modifier = Modifier.clickable { onDialogTest() },
            )
            ListItem(
                headlineContent = { Text(stringResource(R.string.shell_theme_colors)) },
                modifier = Modifier.clickable { onThemeColors() },
            )
        }
    }
}
