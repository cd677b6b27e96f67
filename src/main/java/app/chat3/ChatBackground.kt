package app.chat3

import android.webkit.WebView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.viewinterop.AndroidView
import app.action.UpdateSuspendLambda
import app.debug.ActionHandler
import com.jaltaRix.carter.data.model.Assistant
import kotlinx.coroutines.CoroutineScope

/** True when [assistant] sets a chat background ("image" with a path, or "css"). */
internal fun hasChatBackground(assistant: Assistant?): Boolean =
    assistant != null && (assistant.backgroundMode == "css" || (assistant.backgroundMode == "image" && assistant.backgroundPath != null))

/**
 * The chat background [assistant] sets: its image, or its CSS in a page drawn by a transparent,
 * non-interactive WebView (ActionHandler kind 9). Each change is logged (UpdateSuspendLambda label 1).
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ChatBackground(assistant: Assistant?) {
    val mode = assistant?.backgroundMode ?: "none"
    val css = assistant?.customCss.orEmpty()
    val path = assistant?.backgroundPath
    val html = if (mode == "css") "<html><head><style>html,body{margin:0;height:100%;}$css</style></head><body></body></html>" else null
    LaunchedEffect(assistant?.id, mode, css, path, block = UpdateSuspendLambda(assistant, mode, css, path, html, null, 1) as suspend CoroutineScope.() -> Unit)
    if (!hasChatBackground(assistant)) return
    if (html != null) {
        AndroidView(factory = { context -> ActionHandler(html, 9, null).invoke(context) as WebView }, modifier = Modifier.fillMaxSize())
    } else {
        val bitmap = path?.let { ChatOps.loadBitmap(it) } ?: return
        Image(bitmap.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
    }
}
