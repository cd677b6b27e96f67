package app.action

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.debug.SuspendTask
import app.ui.screens.AvatarTransferTask
import com.jaltaRix.carter.data.avatar.Avatar
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * The jobs ActionDispatcher launches, chosen by [kind]:
 * - 8: the avatar picker's fallback when the crop cannot start: the picked image [source] (a Uri) is
 *   copied into the cache and saved uncropped as the avatar (AvatarTransferTask), which goes to
 *   [target] (an (Avatar) -> Unit).
 * - 17: the bitmap [source] is saved as a PNG in Downloads (app.debug.SuspendTask kind 4, the QR
 *   save); [target] (the saving flag, a MutableState) is set back to false afterwards, whatever the outcome.
 * [completion] is unused: the callers pass null.
 */
class SuspendAction(
    private val context: Context,
    private val source: Any?,
    private val target: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            8 -> {
                val copy = File(context.cacheDir, "avatar_pick_${System.currentTimeMillis()}")
                withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(source as Uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }
                }
                AvatarTransferTask(copy.absolutePath, context, null, target as (Avatar) -> Unit, null, scope).transfer()
            }
            else -> {
                val saving = target as MutableState<Any?>
                try {
                    withContext(Dispatchers.IO) { SuspendTask(context, source as Bitmap).invoke(this) }
                } finally {
                    saving.value = false
                }
            }
        }
    }
}
