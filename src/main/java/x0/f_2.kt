package x0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.assistant.editor.LabelComposable
import p0.runComposable

// Join: rememberComposableLambda(key, tracked = true, block).
object f_2 {
    @JvmStatic
    fun b(key: Int, block: Any, composer: Composer): ComposableLambda = composer.runComposable(0) { rememberComposableLambda(key, true, block) }

    /** rememberComposableLambda over a [LabelComposable]: the label is composed in the button's RowScope. */
    @JvmStatic
    fun b(key: Int, block: LabelComposable, composer: Composer): ComposableLambda {
        val content: @Composable RowScope.() -> Unit = { block(this) }
        return b(key, content, composer)
    }
}
