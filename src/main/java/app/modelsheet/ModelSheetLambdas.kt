package app.modelsheet

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** The aux model picker sheet's header action label: Clear (back to "not set"). */
object ModelSheetLambdas {
    @JvmField
    val headerButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.aux_model_clear)) }
}
