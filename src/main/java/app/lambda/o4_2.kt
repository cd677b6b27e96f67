/*
 * Maps a flat argument list and a default mask onto one material3 OutlinedTextField call,
 * resolving each masked or null argument to the value the library would pick.
 */
package app.lambda

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.material3.LocalTextStyle
import p0.runComposable

// Join: material3's OutlinedTextField (String value) under its R8 name. The shrunk form drops readOnly,
// prefix, suffix and colors; `mask` keeps the library's bit numbering (a set bit takes the default):
// 2 modifier, 5 textStyle, 6 label, 7 placeholder, 8 leadingIcon, 9 trailingIcon, 12 supportingText,
// 13 isError, 14 visualTransformation, 15 keyboardOptions, 16 keyboardActions, 17 singleLine,
// 18 maxLines, 19 minLines, 20 interactionSource, 21 shape.
object o4_2 {
    /**
     * Bit 3 also takes a default: when it is set, enabled is true. The changed words are not read
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, enabled: Boolean, textStyle: TextStyle?,
        label: Any?, placeholder: Any?, leadingIcon: Any?, trailingIcon: Any?, supportingText: Any?, isError: Boolean,
        visualTransformation: VisualTransformation?, keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?,
        singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: MutableInteractionSource?, shape: Shape?,
        composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = composer.runComposable(0) {
        // True when the caller supplied the argument for this bit. For example, mask 0x40 has bit
        // 6 set, so given(6) is false and given(2) is true.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // A content slot is used only when its bit is clear. A set bit yields null, so the field
        // draws no label, icon or supporting text in that place.
        fun slot(bit: Int, content: Any?) = if (given(bit)) content as (@Composable () -> Unit)? else null
        // Nullable object arguments (modifier, textStyle, visualTransformation, keyboardOptions,
        // keyboardActions, shape) fall back to the default when null, even with their bit clear.
        // When bit 18 is set, maxLines follows the library rule: 1 for a supplied singleLine of
        // true, otherwise Int.MAX_VALUE. For example, mask = 1 shl 18 with singleLine true gives
        // 1.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange as (String) -> Unit,
            modifier = if (given(2) && modifier != null) modifier else Modifier,
            enabled = if (given(3)) enabled else true,
            textStyle = if (given(5) && textStyle != null) textStyle else LocalTextStyle.current,
            label = slot(6, label),
            placeholder = slot(7, placeholder),
            leadingIcon = slot(8, leadingIcon),
            trailingIcon = slot(9, trailingIcon),
            supportingText = slot(12, supportingText),
            isError = if (given(13)) isError else false,
            visualTransformation = if (given(14) && visualTransformation != null) visualTransformation else VisualTransformation.None,
            keyboardOptions = if (given(15) && keyboardOptions != null) keyboardOptions else KeyboardOptions.Default,
            keyboardActions = if (given(16) && keyboardActions != null) keyboardActions else KeyboardActions.Default,
            singleLine = if (given(17)) singleLine else false,
            maxLines = if (given(18)) maxLines else if (given(17) && singleLine) 1 else Int.MAX_VALUE,
            minLines = if (given(19)) minLines else 1,
            interactionSource = if (given(20)) interactionSource else null,
            shape = if (given(21) && shape != null) shape else OutlinedTextFieldDefaults.shape,
        )
    }
}
