package app.ui.screens

import android.content.Context
import com.jaltaRix.carter.data.avatar.Avatar
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * AvatarTransferTask in the form ScreenActionLambda kind 2 launches it (its six values and a
 * continuation): the block runs [AvatarTransferTask.transfer].
 */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun AvatarTransferTask(
    sourcePath: String,
    context: Context,
    fileName: String?,
    onDone: (Avatar) -> Unit,
    previousPath: String?,
    parentScope: CoroutineScope,
    completion: Continuation<*>?,
): suspend CoroutineScope.() -> Unit = {
    AvatarTransferTask(sourcePath, context, fileName, onDone, previousPath, parentScope).transfer()
}
