package app.settings.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Labels of the settings page's pieces. */
object SettingsComposables {
    /** The settings search field's placeholder. */
    @JvmField
    val searchPlaceholder: @Composable () -> Unit = { Text(stringResource(R.string.settings_search_hint)) }
}
