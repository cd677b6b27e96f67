/*
 * Small app-wide helpers: a shared counter of started activities and the tracker that updates it,
 * asset JSON loading that turns any failure into a logged null, random ID strings, opening a URL
 * in another app with a toast when that fails, and a Compose-remembered clipboard copy handler.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.crash.AppLog
import app.chat.ui.ClipboardCopyHandler
import app.skill.y1_2
import com.jaltaRix.carter.R
import kotlinx.serialization.KSerializer
import java.util.UUID

/** Number of currently started activities; above zero while any activity is visible. */
@Volatile var startedCount = 0
/**
 * Shared tracker whose started and stopped callbacks keep startedCount in step.
 */
val lifecycleCallbacks = StartedActivityTracker()

/**
 * transform runs on the raw asset text before decoding; a missing asset, read error, malformed
 * JSON or serializer mismatch is logged with the file name and yields null.
 */
fun <T> loadAssetJson(context: Context, fileName: String, serializer: KSerializer<T>, transform: (String) -> String): T? =
    runCatching {
        context.assets.open(fileName).bufferedReader().use { reader ->
            lenientJson.decodeFromString(serializer, transform(reader.readText()))
        }
    }.onFailure { AppLog.log("AssetJsonLoader", "load $fileName failed: ${it.message}") }.getOrNull()

/** Random UUID v4 with dashes. */
fun generateId(): String = UUID.randomUUID().toString()

fun Context.openUri(url: String) {
    val uri = Uri.parse(url)
    runCatching {
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context; a URI no app can
        // handle throws here and lands in onFailure.
        startActivity(Intent(Intent.ACTION_VIEW, uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }.onFailure {
        AppLog.log("IntentExt", "openUri failed: ${it.message ?: it.javaClass.simpleName}")
        // A null exception message shows as an empty string in the toast.
        Toast.makeText(this, getString(R.string.open_external_failed, it.message.orEmpty()), Toast.LENGTH_SHORT).show()
    }
}

/** Remember a [ClipboardCopyHandler] bound to the current composition local value and context. */
@Composable
fun rememberService(): (String) -> Unit {
    val model = y1_2.d.current
    val context = LocalContext.current
    // Keyed on both values, so the same handler is reused across recompositions until either
    // changes.
    return remember(model, context) { ClipboardCopyHandler(model, context, 1) }
}
