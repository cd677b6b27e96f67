package app.action2

import android.content.Context
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloseFullscreen
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.debug.SuspendTask
import attachments.ImportResult
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Attachment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import p0.runComposable

/** Fixed contents of the chat input bar that its compiled-form pieces name as ChatInputBar members. */
object ChatInputBar {
    /** The full-screen editor's leading button: leave full screen. */
    @JvmField
    val leadingIconContent: @Composable () -> Unit = {
        Icon(Icons.Filled.CloseFullscreen, contentDescription = stringResource(R.string.input_fullscreen_exit))
    }

    /**
     * Imports the picked [uris] (SuspendTask kind 3, on the IO dispatcher) one pick at a time under
     * [lock], so a pick is checked for duplicates against the ones before it: the new attachments
     * are added to [attachmentsState] (a List<Attachment>) and the outcome goes to [resultState]
     * (an ImportResult?).
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun uploadAttachments(lock: Mutex, context: Context, attachmentsState: MutableState<*>, resultState: MutableState<*>, uris: List<*>) {
        lock.withLock {
            val attachments = attachmentsState as MutableState<List<Attachment>>
            val result = withContext(Dispatchers.IO) { SuspendTask(context, uris, attachments, 3).invoke(null) } as ImportResult
            attachments.value = attachments.value + result.imported
            (resultState as MutableState<ImportResult?>).value = result
        }
    }

    /** One attachment above the input: its kind's icon, its name and a button that calls [onRemove]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun AttachmentItem(attachment: Attachment, onRemove: Function0<*>, composer: Composer, changed: Int) =
        composer.runComposable(0) {
            Surface(shape = MaterialTheme.shapes.small, color = MaterialTheme.colorScheme.surfaceVariant) {
                Row(Modifier.padding(start = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        if (attachment.type == "image") Icons.Filled.Image else Icons.Filled.Description,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                    )
                    Text(
                        attachment.name,
                        modifier = Modifier.padding(start = 4.dp).widthIn(max = 160.dp),
                        style = MaterialTheme.typography.bodySmall,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                    IconButton(onClick = onRemove as () -> Unit, modifier = Modifier.size(32.dp)) {
                        Icon(
                            Icons.Filled.Close,
                            contentDescription = stringResource(R.string.attachment_remove, attachment.name),
                            modifier = Modifier.size(16.dp),
                        )
                    }
                }
            }
        }
}
