package highlight

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.text.AnnotatedString
import app.richtext.InlinePalette
import app.richtext.SyntaxHighlighter
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The producer of a code block's highlighted text: highlights [code] as [language] with [palette]'s
 * highlight colours off the main thread and sets the result as the state's value; the plain code when
 * highlighting throws. [completion] and [kind] are the merged suspend lambda's fields.
 */
@Suppress("UNUSED_PARAMETER")
class HighlightTask(
    private val code: String,
    private val language: String,
    private val palette: InlinePalette,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (ProduceStateScope<AnnotatedString>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<AnnotatedString>) {
        scope.value = withContext(Dispatchers.Default) {
            runCatching { SyntaxHighlighter.highlight(code, language, palette.codeHighlight) }
                .getOrElse { AnnotatedString(code) }
        }
    }
}
