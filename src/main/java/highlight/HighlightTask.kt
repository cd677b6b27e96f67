package highlight

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.text.AnnotatedString
import app.chat.ui.BackgroundWork
import app.richtext.InlinePalette
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The producer of a code block's highlighted text: highlights [code] as [language] with [palette]'s
 * highlight colours off the main thread and sets the result as the state's value; the plain code when
 * highlighting throws. [completion] and [kind] are the merged suspend lambda's fields.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class HighlightTask(
    private val code: String,
    private val language: String,
    private val palette: InlinePalette,
    completion: Continuation<*>?,
    kind: Int,
) : suspend (ProduceStateScope<AnnotatedString>) -> Unit {
    override suspend fun invoke(scope: ProduceStateScope<AnnotatedString>) {
        // The first commit's highlight body: app.chat.ui.BackgroundWork kind 2.
        scope.value = withContext(
            Dispatchers.Default,
            BackgroundWork(code, language, palette, null, 2) as suspend CoroutineScope.() -> Any?,
        ) as AnnotatedString
    }
}
