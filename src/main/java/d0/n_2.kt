/*
 * Turns a call that passes every BasicTextField argument plus a default mask into an ordinary
 * BasicTextField call inside runComposable. Each set mask bit means the caller left that argument
 * at its default, so the method substitutes the default for it; a given but null argument also
 * falls back to its default. The private cast helper turns the untyped decoration box into a
 * composable function type.
 */
package d0

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import p0.runComposable

// Join: BasicTextField(value: String, ...) under its R8 name.
object n_2 {
    /**
     * BasicTextField as the compiled-form files call it, with its default mask (a set bit takes the
     * default): 2 modifier, 3 enabled, 5 textStyle, 6 keyboardOptions, 7 keyboardActions,
     * 8 singleLine, 9 maxLines, 10 minLines, 11 visualTransformation, 12 onTextLayout,
     * 13 interactionSource, 14 cursorBrush, 15 decorationBox.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(
        value: String, onValueChange: Function1<*, *>, modifier: Modifier?, enabled: Boolean, textStyle: TextStyle?,
        keyboardOptions: KeyboardOptions?, keyboardActions: KeyboardActions?, singleLine: Boolean, maxLines: Int,
        minLines: Int, visualTransformation: VisualTransformation?, onTextLayout: Function1<*, *>?,
        interactionSource: MutableInteractionSource?, cursorBrush: Brush?, decorationBox: Any?,
        composer: Composer, changed: Int, changed1: Int, mask: Int,
    ) = composer.runComposable(0) {
        // A clear bit means the argument was passed; for example mask 0x100 sets bit 8, so
        // given(8) is false and singleLine becomes false whatever was passed.
        fun given(bit: Int) = mask and (1 shl bit) == 0
        // Worked out before the call because the maxLines default depends on it: with bit 9 set, a
        // single-line field gets 1 and any other field gets Int.MAX_VALUE.
        val single = if (given(8)) singleLine else false
        // interactionSource is the one argument left null when given as null or defaulted; a null
        // modifier, textStyle, keyboardOptions, keyboardActions, visualTransformation,
        // onTextLayout or cursorBrush becomes its default instead.
        BasicTextField(
            value = value,
            onValueChange = onValueChange as (String) -> Unit,
            modifier = if (given(2)) modifier ?: Modifier else Modifier,
            enabled = if (given(3)) enabled else true,
            textStyle = if (given(5)) textStyle ?: TextStyle.Default else TextStyle.Default,
            keyboardOptions = if (given(6)) keyboardOptions ?: KeyboardOptions.Default else KeyboardOptions.Default,
            keyboardActions = if (given(7)) keyboardActions ?: KeyboardActions.Default else KeyboardActions.Default,
            singleLine = single,
            maxLines = if (given(9)) maxLines else if (single) 1 else Int.MAX_VALUE,
            minLines = if (given(10)) minLines else 1,
            visualTransformation = if (given(11)) visualTransformation ?: VisualTransformation.None else VisualTransformation.None,
            onTextLayout = if (given(12)) (onTextLayout ?: {}) as (TextLayoutResult) -> Unit else { _ -> },
            interactionSource = if (given(13)) interactionSource else null,
            cursorBrush = if (given(14)) cursorBrush ?: SolidColor(Color.Black) else SolidColor(Color.Black),
            decorationBox = if (given(15) && decorationBox != null) {
                // Used only when bit 15 is clear and the value is non-null, and the cast is
                // unchecked, so the value must already take the inner field as a composable;
                // otherwise the fallback box draws the inner field with no decoration.
                decorationBox.asFunction<@Composable (@Composable () -> Unit) -> Unit>()
            } else {
                { innerTextField -> innerTextField() }
            },
        )
    }
}

/** The decoration box as a function type without Kotlin's arity check, which takes a ComposableLambda for a Function2. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any.asFunction(): T = this as T
