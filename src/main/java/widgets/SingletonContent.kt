package widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Content lambdas without captures, chosen by [kind]; kind 8 is the close button's label. */
@Suppress("UNUSED_PARAMETER")
fun SingletonContent(kind: Int): @Composable () -> Unit = {
    Text(stringResource(R.string.mermaid_close))
}
