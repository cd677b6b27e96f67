/*
 * Forwards calls in compiled form, each ending in a composer and changed flags, to the Compose
 * components of app.ui.screens, running each one inside composer.runComposable(0). The real work
 * of a wrapper is decoding the `default` mask. Where a parameter's bit is set, or where a nullable
 * argument arrived null, the wrapper supplies its own fallback: a plain Modifier, a string
 * resource, a theme colour or a fixed value. The popup test names (MessageDialog, ConfirmDialog,
 * InputDialog) and the avatar alias only adapt their lambdas and delegate to a sibling wrapper, so
 * each mask is decoded in one place. `changed` never reaches runComposable, which always receives
 * 0.
 */
package app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import api.ToastItem
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.avatar.Avatar
import p0.runComposable

/**
 * Join: the shared components (ComponentsKt.kt) as compiled-form callers name them,
 * `ComponentsKt.X(..., composer, changed[, default])`. Colours are packed longs, sizes dp as
 * floats; a set bit of `default` (bit = the parameter's position) takes the component's default.
 */
object ComponentsKt {
    /** [SectionHeader]: a small label over a group of rows. */
    @JvmStatic
    fun SectionHeader(text: String, composer: Composer, changed: Int) = composer.runComposable(0) { app.ui.screens.SectionHeader(text) }

    /** ToastMessage: one toast with its action and close buttons. */
    @JvmStatic
    fun ToastBanner(item: ToastItem, onAction: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int) =
        composer.runComposable(0) { ToastMessage(item, onAction, onDismiss) }

    /** ImageAvatarPreview under the name the drawer's assistant rows use. */
    @JvmStatic
    fun avatar(emoji: String?, imagePath: String?, fallbackName: String?, size: Float, composer: Composer, changed: Int) =
        ImageAvatarPreview(emoji, imagePath, fallbackName, size, composer, changed)

    /**
     * There is no mask here, so null emoji, path or name go straight to the component; only the
     * float size is turned into dp.
     */
    @JvmStatic
    fun ImageAvatarPreview(emoji: String?, imagePath: String?, fallbackName: String?, size: Float, composer: Composer, changed: Int) =
        composer.runComposable(0) { app.ui.screens.ImageAvatarPreview(emoji, imagePath, fallbackName, size.dp) }

    /** AvatarContent under the name the settings profile row uses (same arguments and default mask). */
    @JvmStatic
    fun Avatar(
        avatar: Avatar, fallbackName: String, modifier: Modifier?, size: Float, backgroundColor: Long,
        composer: Composer, changed: Int, default: Int,
    ) = AvatarContent(avatar, fallbackName, modifier, size, backgroundColor, composer, changed, default)

    /**
     * The modifier is parameter 2 (bit 4) and the colour is parameter 4 (bit 16). For example,
     * default = 20 draws with a plain Modifier on surfaceVariant, whatever modifier and colour
     * were passed.
     */
    @JvmStatic
    fun AvatarContent(
        avatar: Avatar, fallbackName: String, modifier: Modifier?, size: Float, backgroundColor: Long,
        composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        app.ui.screens.AvatarContent(
            avatar = avatar,
            fallbackName = fallbackName,
            modifier = if (default and 4 == 0 && modifier != null) modifier else Modifier,
            size = size.dp,
            backgroundColor = if (default and 16 == 0) Color(backgroundColor.toULong()) else MaterialTheme.colorScheme.surfaceVariant,
        )
    }

    /**
     * With no mask, every argument is used as given, and the colour long is unpacked through
     * toULong.
     */
    @JvmStatic
    fun AvatarPreview(
        avatar: String, avatarValue: String?, fallbackName: String, modifier: Modifier, size: Float, backgroundColor: Long,
        composer: Composer, changed: Int,
    ) = composer.runComposable(0) {
        app.ui.screens.AvatarPreview(avatar, avatarValue, fallbackName, modifier, size.dp, Color(backgroundColor.toULong()))
    }

    @JvmStatic
    fun ToggleLabel(text: String, checked: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
        composer.runComposable(0) { app.ui.screens.ToggleLabel(text, checked, onClick) }

    /**
     * `actions` is parameter 2, so bit 4 or a null lambda selects the overload without actions,
     * leaving the component's own default in place.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ScreenTopBar(title: String, onBack: () -> Unit, actions: Function3<*, *, *, *>?, composer: Composer, changed: Int, default: Int) =
        composer.runComposable(0) {
            if (default and 4 != 0 || actions == null) app.ui.screens.ScreenTopBar(title, onBack)
            else app.ui.screens.ScreenTopBar(title, onBack, actions as @Composable RowScope.() -> Unit)
        }

    /**
     * The bits are: modifier 2, title 4, dismissText 16. When its bit is clear, a null title or
     * dismissText is still passed on as null. For example, default = 18 gives a plain Modifier,
     * the title as given and no dismiss text.
     */
    @JvmStatic
    fun AlertTextDialog(
        text: String, modifier: Modifier?, title: String?, confirmText: String, dismissText: String?,
        onConfirm: () -> Unit, onDismiss: () -> Unit, composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        app.ui.screens.AlertTextDialog(
            text = text,
            modifier = if (default and 2 == 0 && modifier != null) modifier else Modifier,
            title = if (default and 4 == 0) title else null,
            confirmText = confirmText,
            dismissText = if (default and 16 == 0) dismissText else null,
            onConfirm = onConfirm,
            onDismiss = onDismiss,
        )
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun TextInputDialog(
        title: String, label: String, onConfirm: Function1<*, *>, onDismiss: () -> Unit, initialValue: String?,
        confirmText: String?, cancelText: String?, validate: Function1<*, *>?, maxLines: Int, singleLine: Boolean,
        composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        // True when the caller supplied the parameter at this position, that is, when its bit in
        // `default` is clear.
        val given = { bit: Int -> default and (1 shl bit) == 0 }
        // The positions run: initialValue 4, confirmText 5, cancelText 6, validate 7, maxLines 8,
        // singleLine 9. For example, default = 1008 (bits 4 to 9) gives an empty field, the Save
        // and Cancel labels, a validator returning null for any text, one line and singleLine
        // true. A supplied but null string or validator falls back the same way.
        app.ui.screens.TextInputDialog(
            title = title,
            label = label,
            onConfirm = onConfirm as (String) -> Unit,
            onDismiss = onDismiss,
            initialValue = if (given(4) && initialValue != null) initialValue else "",
            confirmText = if (given(5) && confirmText != null) confirmText else stringResource(R.string.action_save),
            cancelText = if (given(6) && cancelText != null) cancelText else stringResource(R.string.action_cancel),
            validate = if (given(7) && validate != null) validate as (String) -> String? else { _ -> null },
            maxLines = if (given(8)) maxLines else 1,
            singleLine = if (given(9)) singleLine else true,
        )
    }

    @JvmStatic
    fun DeleteConfirmDialog(
        targetName: String, onConfirm: () -> Unit, onDismiss: () -> Unit, message: String?, deleteText: String?,
        deleteColor: Long, cancelText: String?, title: String?, composer: Composer, changed: Int, default: Int,
    ) = composer.runComposable(0) {
        // The bit positions are counted from targetName at 0, so message is bit 3.
        val given = { bit: Int -> default and (1 shl bit) == 0 }
        // The bits are: message 3, deleteText 4, deleteColor 5, cancelText 6, title 7. Message and
        // title become null when defaulted. The labels fall back to string resources, and bit 5
        // swaps the packed colour for the theme's error colour; for example, default = 32 ignores
        // deleteColor entirely.
        app.ui.screens.DeleteConfirmDialog(
            targetName = targetName,
            onConfirm = onConfirm,
            onDismiss = onDismiss,
            message = if (given(3)) message else null,
            deleteText = if (given(4) && deleteText != null) deleteText else stringResource(R.string.delete),
            deleteColor = if (given(5)) Color(deleteColor.toULong()) else MaterialTheme.colorScheme.error,
            cancelText = if (given(6) && cancelText != null) cancelText else stringResource(R.string.action_cancel),
            title = if (given(7)) title else null,
        )
    }

    /** AlertTextDialog under the name the popup test panel uses. */
    @JvmStatic
    fun MessageDialog(
        text: String, modifier: Modifier?, title: String?, confirmText: String, dismissText: String?,
        onConfirm: Function0<*>, onDismiss: Function0<*>, composer: Composer, changed: Int, default: Int,
    ) = AlertTextDialog(text, modifier, title, confirmText, dismissText, { onConfirm() }, { onDismiss() }, composer, changed, default)

    /** DeleteConfirmDialog under the name the popup test panel uses. */
    @JvmStatic
    fun ConfirmDialog(
        targetName: String, onConfirm: Function0<*>, onDismiss: Function0<*>, message: String?, deleteText: String?,
        deleteColor: Long, cancelText: String?, title: String?, composer: Composer, changed: Int, default: Int,
    ) = DeleteConfirmDialog(targetName, { onConfirm() }, { onDismiss() }, message, deleteText, deleteColor, cancelText, title, composer, changed, default)

    /** TextInputDialog under the name the popup test panel uses. */
    @JvmStatic
    fun InputDialog(
        title: String, label: String, onConfirm: Function1<*, *>, onDismiss: Function0<*>, initialValue: String?,
        confirmText: String?, cancelText: String?, validate: Function1<*, *>?, maxLines: Int, singleLine: Boolean,
        composer: Composer, changed: Int, default: Int,
    ) = TextInputDialog(title, label, onConfirm, { onDismiss() }, initialValue, confirmText, cancelText, validate, maxLines, singleLine, composer, changed, default)
}
