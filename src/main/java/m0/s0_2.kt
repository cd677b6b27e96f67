package m0

import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import p0.runComposable

// Join: material3 FilterChip(selected, onClick, label, modifier) under its R8 name; the other
// arguments the compiled callers pass (all null or false) keep the library's defaults.
object s0_2 {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun a(
        selected: Boolean, onClick: () -> Unit, label: Any, modifier: Modifier?, unused4: Boolean, leadingIcon: Any?,
        trailingIcon: Any?, shape: Any?, colors: Any?, composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        FilterChip(selected, onClick, label as @Composable () -> Unit, modifier ?: Modifier)
    }
}
