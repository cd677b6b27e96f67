package elements

import androidx.compose.runtime.Composable

/**
 * The extra component of the markdown components, added when the settings enable extensions. The tree
 * holds no body for kind 17, so it draws nothing.
 */
@Suppress("UNUSED_PARAMETER")
fun StaticComponent(kind: Int): @Composable () -> Unit = {}
