package elements

import androidx.compose.runtime.Composer
import p0.d_2.b0 as updateChangedFlags
import app.richtext.FullscreenWebView

/** Recomposes a FullscreenWebView with its arguments. [kind] is the merged restart lambda's index. */
@Suppress("UNUSED_PARAMETER")
fun FullscreenWebViewRestart(content: String?, darkMode: Boolean, onBack: Function0<*>, changed: Int, kind: Int): (Composer, Int) -> Unit =
    { composer, _ -> FullscreenWebView(content, darkMode, onBack as () -> Any?, composer, updateChangedFlags(changed or 1)) }
