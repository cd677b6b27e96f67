package app.compress

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import app.chat3.ComposeContentLambda
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.res.stringResource
import app.settings.TextSettingChange
import com.jaltaRix.carter.R
import p0.runComposable

/**
 * The compression target's labels: the confirm button's, and the compress dialog's own field labels
 * (app.chat3 ComposeContentLambda kinds 4 and 5) for the recent messages to keep and the prompt.
 */
object CompressLambdas {
    @JvmField
    val confirmButton: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirm)) }

    @JvmField
    val tokensLabel: @Composable () -> Unit = { ComposeContentLambda(4)(currentComposer, 0) }

    @JvmField
    val promptLabel: @Composable () -> Unit = { ComposeContentLambda(5)(currentComposer, 0) }
}

/**
 * The compress dialog's confirm (SettingsLambda2 kind 4 through SaveAction kind 2): of the [messageCount]
 * messages, all but the last `keep` go to [onCompress] (ChatSuggestionHandler's compress kind) as
 * (0, messageCount - keep, prompt); the prompt asks for a summary of about the chosen target tokens.
 */
class CompressRequest(private val messageCount: Int, private val onCompress: (Any?, Any?, Any?) -> Any?) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(target: Any?, keep: Any?, prompt: Any?) {
        val length = "Keep the summary to about $target tokens."
        val extra = (prompt as String).ifBlank { null }?.let { "$length\n$it" } ?: length
        onCompress(0, (messageCount - keep as Int).coerceAtLeast(0), extra)
    }

    companion object {
        /** The target token chips the dialog offers. */
        @JvmField
        val presets = listOf(500, 1000, 2000, 4000)
    }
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
