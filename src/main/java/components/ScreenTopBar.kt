package components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The shared ScreenTopBar (back arrow, title, [actions]) under the name the theme studio uses. */
@Composable
fun ScreenTopBar(title: String, onBack: () -> Unit, actions: @Composable RowScope.() -> Unit = {}) =
    app.ui.screens.ScreenTopBar(title, onBack, actions)
