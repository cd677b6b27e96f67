package app.action2

import android.content.Context
import android.net.Uri
import app.settings.DataStore
import app.settings.Settings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.chat.tasks.Importer
import androidx.compose.runtime.MutableState

fun UriPickHandler(
    scope: CoroutineScope,
    importer: Importer,
    context: Context,
    dataStore: MutableState<DataStore>,
    settings: MutableState<Settings>,
    mode: Int,
): (List<Uri>) -> Unit {
    // Each non-empty list starts its own coroutine; an empty list starts nothing.
    return { uris ->
        if (uris.isNotEmpty()) {
            // The task runs in scope, so cancelling that scope cancels it.
            scope.launch {
                // Both modes start the same upload; each picked file is typed by its MIME type
                attachmentUploadTask(uris, importer, context, dataStore, settings)(this)
            }
        }
    }
}
