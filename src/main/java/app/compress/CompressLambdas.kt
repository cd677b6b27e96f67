package app.compress

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import app.settings.TextSettingChange
import com.jaltaRix.carter.R
import p0.runComposable

/** The compression target's labels: the confirm button's, the custom token field's and the prompt field's. */
object CompressLambdas {
    @JvmField
    val confirmButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.action_save)) }

    @JvmField
    val tokensLabel: @Composable () -> Unit = { Text(stringResource(R.string.compress_custom_tokens)) }

    @JvmField
    val promptLabel: @Composable () -> Unit = { Text(stringResource(R.string.compress_prompt)) }
}

/** A target token chip's label: the number, marked when [selected]. */
class ChipLabel(private val tokens: Int, private val selected: Boolean) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) =
        composer.runComposable(0) { Text(if (selected) "✓ $tokens" else "$tokens") }
}

/** Chooses the preset [tokens] as the target. */
class IntSelect(private val tokens: Int, private val state: MutableIntState) : () -> Unit {
    override fun invoke() {
        state.intValue = tokens
    }
}

/** The custom token field's edit: the typed number becomes the value, an empty field 0; other text is not taken. */
class IntTextChange(private val kind: Int, private val state: MutableIntState) : (String) -> Unit {
    override fun invoke(text: String) {
        text.ifBlank { "0" }.toIntOrNull()?.let { state.intValue = it }
    }
}

/** Chooses an option for [onChange]: kind 7 sets the OCR mode ("auto", "always" or "off"). */
class OptionSelect(private val kind: Int, private val value: String, private val onChange: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onChange as (Any?) -> Any?).invoke(TextSettingChange(value, 11))
    }
}
