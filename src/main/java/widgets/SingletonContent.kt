package widgets

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R
import p0.runComposable

/** Content lambdas without captures, chosen by [kind]; kind 8 is the close button's label (a button row's content). */
class SingletonContent(private val kind: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = composer.runComposable(0) {
        Text(stringResource(R.string.mermaid_close))
    }
}
