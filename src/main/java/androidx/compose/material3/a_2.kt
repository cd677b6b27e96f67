package androidx.compose.material3

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import p0.runComposable

// Join: material3 Switch under its R8 name. A set bit of the default mask (modifier 2, enabled 4)
// takes the library's default; thumb content, colours and interaction source stay the library's.
object a_2 {
    @JvmStatic
    fun a(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, modifier: Modifier?, enabled: Boolean, interactionSource: Any?,
          composer: Composer, changed: Int, default: Int) {
        composer.runComposable(changed) {
            Switch(
                checked,
                onCheckedChange,
                if (default and 4 == 0 && modifier != null) modifier else Modifier,
                enabled = if (default and 16 == 0) enabled else true,
            )
        }
    }

}
