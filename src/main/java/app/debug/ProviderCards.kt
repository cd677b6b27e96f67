package app.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** The colour confirm button's label (SettingsLambda2 kind 1, whose click is SaveAction kind 0: the "#RRGGBB" of three channels). */
object ProviderCards {
    @JvmField
    val okButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
}
