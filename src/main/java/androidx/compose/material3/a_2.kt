package androidx.compose.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import p0.runComposable

// Join: material3 Switch as compiled callers pass it (thumbContent and colors are left at their
// defaults); a set bit of [default] (bit = the parameter's position in Switch) takes the default.
object a_2 {
    @JvmStatic
    fun a(
        checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier?, enabled: Boolean,
        interactionSource: MutableInteractionSource?, composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            modifier = if (default and 4 == 0 && modifier != null) modifier else Modifier,
            enabled = if (default and 16 == 0) enabled else true,
            interactionSource = if (default and 64 == 0) interactionSource else null,
        )
    }
}
