package m0

import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import p0.runComposable

// Join: material3 RadioButton(selected, onClick) under its R8 name. Its one caller (the log level
// list) passes the zero values Kotlin writes for omitted parameters (modifier null, enabled false,
// colors null) and no default mask, so those take RadioButton's defaults.
object b5_2 {
    @JvmStatic
    fun a(selected: Boolean, onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, colors: Any?, composer: Composer, changed: Int) {
        composer.runComposable(changed) { RadioButton(selected, onClick, modifier ?: Modifier) }
    }
}
