package common

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.richtext.CodeBlock
import app.richtext.IconActionButton
import app.richtext.InlinePalette
import app.richtext.iconTint
import com.jaltaRix.carter.R

/**
 * The copy button of a code or table card's header: puts the code of [source] (kind 3, a CodeBlock) or
 * the text [source] itself (kind 4) on the clipboard and says so in a toast.
 */
fun CopyAction(
    source: Any,
    palette: InlinePalette,
    clipboard: ClipboardManager,
    context: Context,
    kind: Int,
): @Composable RowScope.() -> Unit = {
    val text = if (kind == 3) (source as CodeBlock).code else source as String
    val copied = stringResource(R.string.copied)
    val onClick = remember(text, clipboard, context) {
        {
            clipboard.setText(AnnotatedString(text))
            Toast.makeText(context, copied, Toast.LENGTH_SHORT).show()
        }
    }
    IconActionButton(Icons.Filled.ContentCopy, stringResource(R.string.copy), palette.iconTint, onClick, currentComposer, 0)
}
