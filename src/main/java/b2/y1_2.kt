/*
 * Exposes the clipboard and URI-handler composition locals as static fields; reading current on d
 * or p during composition gives the ClipboardManager or UriHandler in scope.
 */
package b2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler

// Join: the platform composition locals under their R8 names.
object y1_2 {
    @JvmField
    val d: ProvidableCompositionLocal<ClipboardManager> = LocalClipboardManager

    @JvmField
    val p: ProvidableCompositionLocal<UriHandler> = LocalUriHandler
}
