package app.dispatch

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.richtext.CodeBlock
import com.jaltaRix.carter.R

/**
 * A code card's copy button (app.lambda.ChatOps kind 3): puts [block]'s code on [clipboard] and
 * says so in a toast. [kind] is the merged lambda's kind (15).
 */
class DispatchAction(
    private val clipboard: ClipboardManager,
    private val block: CodeBlock,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        clipboard.setText(AnnotatedString(block.code))
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }
}
