package app.settingsui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.debug.DebugActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.content.Context
import p0.runComposable

/** About's export logs row: shares the debug log as a zip (DebugActionHandler 2). */
class ExportLogsAction(private val scope: CoroutineScope, private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        scope.launch { DebugActionHandler(context, 2).invoke() }
    }
}

/** An OCR mode chip's label. */
class OcrModeLabel(private val labelRes: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) =
        composer.runComposable(0) { Text(androidx.compose.ui.res.stringResource(labelRes)) }
}
