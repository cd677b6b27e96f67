package app.lambda

import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.dp
import p0.runComposable

// Join: material3 ListItem as the compiled assistant sheet calls it (the modifier and the overline
// slot, always left at their defaults, were dropped by R8).
object m2_2 {
    /** ListItem(headline, supporting, leading, trailing, colors, tonalElevation dp, shadowElevation dp). */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(
        headlineContent: Any, supportingContent: Any?, leadingContent: Any?, trailingContent: Any?,
        colors: ListItemColors, tonalElevation: Float, shadowElevation: Float, composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        ListItem(
            headlineContent = headlineContent as @Composable () -> Unit,
            supportingContent = supportingContent as (@Composable () -> Unit)?,
            leadingContent = leadingContent as (@Composable () -> Unit)?,
            trailingContent = trailingContent as (@Composable () -> Unit)?,
            colors = colors,
            tonalElevation = tonalElevation.dp,
            shadowElevation = shadowElevation.dp,
        )
    }
}
