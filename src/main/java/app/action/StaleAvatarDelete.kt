package app.action

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The suspend block ScreenActionLambda kind 2 launches as AsyncTask(file, null, 15): deletes the
 * replaced avatar [file] off the main thread; a failed delete is ignored.
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun AsyncTask(file: File, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit = {
    withContext(Dispatchers.IO) { runCatching { file.delete() } }
}
