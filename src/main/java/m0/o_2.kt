package m0

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import p0.runComposable

// Join: material3 DropdownMenuItem as compiled callers pass it.
object o_2 {
    /**
     * DropdownMenuItem(text, onClick, modifier, leadingIcon, enabled, colors, contentPadding); R8 left
     * out trailingIcon and interactionSource (always their defaults). A set bit of [default] (bit = the
     * parameter's position in DropdownMenuItem: 2 modifier, 5 enabled, 6 colors, 7 contentPadding)
     * takes DropdownMenuItem's default.
     */
    @JvmStatic
    fun b(
        text: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier?, leadingIcon: (@Composable () -> Unit)?,
        enabled: Boolean, colors: MenuItemColors?, contentPadding: PaddingValues?, composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        val given = { bit: Int -> default and (1 shl bit) == 0 }
        DropdownMenuItem(
            text = text,
            onClick = onClick,
            modifier = if (given(2) && modifier != null) modifier else Modifier,
            leadingIcon = leadingIcon,
            enabled = if (given(5)) enabled else true,
            colors = if (given(6) && colors != null) colors else MenuDefaults.itemColors(),
            contentPadding = if (given(7) && contentPadding != null) contentPadding else MenuDefaults.DropdownMenuItemContentPadding,
        )
    }
}
