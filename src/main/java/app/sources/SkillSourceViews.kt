package app.sources

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** The skill source pieces the compiled-form screens call (app.debug.ComposeLambdaWrapper). */
object SkillSourceViews {
    /** The import button's label. */
    @JvmField
    val importButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.skills_import)) }
}
