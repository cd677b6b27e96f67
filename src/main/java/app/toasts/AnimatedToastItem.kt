package app.toasts

import androidx.compose.runtime.Composer
import api.ToastItem
import p0.runComposable

/**
 * Join: the shared AnimatedToastItem (app.ui.screens) as compiled callers call it: one toast that
 * animates in, and out before [onRemove] drops it; its action button calls [onAction].
 */
@Suppress("UNCHECKED_CAST")
fun AnimatedToastItem(item: ToastItem, onRemove: Function1<*, *>, onAction: Function1<*, *>, composer: Composer, changed: Int) =
    composer.runComposable(0) {
        app.ui.screens.AnimatedToastItem(item, onRemove as (ToastItem) -> Unit, onAction as (ToastItem) -> Unit)
    }
