package app.ui.components

import androidx.compose.runtime.Composable

/** The shared top bar; a null [onBack] does nothing. */
@Composable
fun ScreenTopBar(title: String, onBack: (() -> Unit)?) = app.ui.screens.ScreenTopBar(title, onBack ?: {})
