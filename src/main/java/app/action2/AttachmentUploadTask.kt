package app.action2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.chat.tasks.t0_2

/** Builds the coroutine block that uploads the given attachments. */
fun attachmentUploadTask(
    attachments: List<*>,
    lock: r7.a_2,
    context: Context,
    firstState: t0_2<*>,
    secondState: t0_2<*>,
): suspend CoroutineScope.() -> Unit = {
    ChatInputBar.uploadAttachments(lock, context, firstState, secondState, attachments)
}
