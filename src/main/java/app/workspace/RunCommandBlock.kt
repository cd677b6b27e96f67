package app.workspace

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import workspace.WorkspaceManager

/**
 * RunCommandCoroutine in the form ScreenActionLambda's else kind launches it (context, manager,
 * workspace id, new name, continuation): the block runs [RunCommandCoroutine.runAndToast].
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun RunCommandCoroutine(
    context: Context,
    executor: WorkspaceManager,
    command: String,
    workdir: String,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    RunCommandCoroutine(context, executor, command, workdir).runAndToast()
}
