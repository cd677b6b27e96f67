package app.chat.ui

import android.content.Context
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString

/**
 * The copy action rememberService hands out (kind 1 of the merged handler): puts the given text
 * on [clipboard].
 */
class ClipboardCopyHandler(
    private val clipboard: ClipboardManager,
    private val context: Context,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(text: String) {
        clipboard.setText(AnnotatedString(text))
    }
}
