package common

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.richtext.CodeBlock
import app.richtext.IconActionButton
import app.richtext.InlinePalette
import app.richtext.iconTint
import com.jaltaRix.carter.R
import p0.runComposable

/**
 * The copy button of a code or table card's header (the header row's content): puts the code of
 * [source] (kind 3, a CodeBlock) or the text [source] itself (kind 4) on the clipboard and says so in
 * a toast.
 */
class CopyAction(
    private val source: Any,
    private val palette: InlinePalette,
    private val clipboard: ClipboardManager,
    private val context: Context,
    private val kind: Int,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = composer.runComposable(0) {
        val text = if (kind == 3) (source as CodeBlock).code else source as String
        val copied = stringResource(R.string.copied)
        val onClick = remember(text, clipboard, context) {
            {
                clipboard.setText(AnnotatedString(text))
                Toast.makeText(context, copied, Toast.LENGTH_SHORT).show()
            }
        }
        IconActionButton(Icons.Filled.ContentCopy, stringResource(R.string.copy), palette.iconTint, onClick, composer, 0)
    }
}
