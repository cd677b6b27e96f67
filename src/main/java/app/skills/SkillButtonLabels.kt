package app.skills

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** The skill action button's label. */
object SkillButtonLabels {
    val confirm: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirm)) }
}
