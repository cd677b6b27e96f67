package app.lambda

import android.content.Context
import android.widget.Toast
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import com.jaltaRix.carter.R

/**
 * A card's copy button for plain text (ChatOps kind 4): puts [text] on [clipboard] and says so in a
 * toast. [kind] is the merged lambda's kind (1).
 */
class ClipboardAction(
    private val clipboard: ClipboardManager,
    private val text: String,
    private val context: Context,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        clipboard.setText(AnnotatedString(text))
        Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show()
    }
}
