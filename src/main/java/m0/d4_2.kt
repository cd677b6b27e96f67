package m0

import androidx.compose.material3.DrawerDefaults
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import p0.runComposable

// Join: material3's navigation drawers.
object d4_2 {
    /**
     * ModalNavigationDrawer(drawerContent, modifier, drawerState, gesturesEnabled, scrimColor, content).
     * A null modifier is Modifier; a 0 scrim colour (the call passes 0 where it takes the default) is
     * DrawerDefaults.scrimColor.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun c(
        drawerContent: Any, modifier: Modifier?, drawerState: DrawerState, gesturesEnabled: Boolean, scrimColor: Long,
        content: Any, composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        ModalNavigationDrawer(
            drawerContent = drawerContent as @Composable () -> Unit,
            modifier = modifier ?: Modifier,
            drawerState = drawerState,
            gesturesEnabled = gesturesEnabled,
            scrimColor = if (scrimColor == 0L) DrawerDefaults.scrimColor else Color(scrimColor.toULong()),
            content = content as @Composable () -> Unit,
        )
    }
}
