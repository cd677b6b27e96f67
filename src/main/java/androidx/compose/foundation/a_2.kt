package androidx.compose.foundation

import androidx.compose.ui.Modifier

// Join: foundation's ClickableKt under its R8 name.
object a_2 {
    /**
     * clickable$default(enabled, onClickLabel, onClick) with the role left at its default; bit 0 of
     * [default] takes the default enabled, bit 1 the default label.
     */
    @JvmStatic
    fun f(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, default: Int): Modifier =
        modifier.clickable(
            enabled = if (default and 1 != 0) true else enabled,
            onClickLabel = if (default and 2 != 0) null else onClickLabel,
            onClick = onClick,
        )
}
