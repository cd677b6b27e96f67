package components

import androidx.compose.runtime.Composable
import app.ui.screens.ScreenTopBar

/** A screen's top bar with a back arrow: the shared ScreenTopBar. */
@Composable
fun TopBar(title: String, onBack: () -> Unit) = ScreenTopBar(title, onBack)
