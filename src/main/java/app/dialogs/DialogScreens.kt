package app.dialogs

import androidx.compose.runtime.Composer

/** The shared dialogs under the name the debug page's reuse card calls them by. */
object DialogScreens {
    /** The shared text input dialog (app.ui.screens.ComponentsKt.TextInputDialog). */
    @JvmStatic
    fun TextInputDialog(
        title: String, label: String, onConfirm: Function1<*, *>, onDismiss: Function0<*>, initialValue: String?,
        confirmText: String?, cancelText: String?, validate: Function1<*, *>?, maxLines: Int, singleLine: Boolean,
        composer: Composer, changed: Int, default: Int,
    ) = app.ui.screens.ComponentsKt.InputDialog(
        title, label, onConfirm, onDismiss, initialValue, confirmText, cancelText, validate, maxLines, singleLine,
        composer, changed, default,
    )
}
