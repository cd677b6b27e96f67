// Join: updateChangedFlags is the runtime's internal helper the restart lambdas (kinds 0 to 2) call.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.provider.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.debug.SettingsCallback
import app.debug.SettingsValueCallback
import com.jaltaRix.carter.R
import app.chat3.SettingsSectionContent
import app.ui.screens.SettingsCard
import app.settings.ui.ToggleRow
import app.settings.ui.ValueRow

/**
 * Stands in as one two-argument function for one of five composable bodies. kind picks the body
 * when invoke runs, and state, autoName, text and textState are read differently for each kind.
 * Each constructor therefore fixes both the kind and which argument lands in which field.
 */
class ProviderFormContent private constructor(
    private val kind: Int,
    private val state: Any?,
    private val autoName: Boolean,
    private val text: Any?,
    private val textState: Any?,
) : Function2<Any?, Any?, Unit> {

    /**
     * Kind 1 takes three strings and a flag, later passed to ValueRow in the order state, text,
     * textState, autoName.
     */
    constructor(state: String, text: String, textState: String, autoName: Boolean, changed: Int) :
        this(1, state, autoName, text, textState)

    /**
     * Kind 2 is forwarded to ToggleRow as state, text, autoName and the String callback held in
     * textState.
     */
    constructor(state: String, text: String, autoName: Boolean, textState: (String) -> Unit, changed: Int) :
        this(2, state, autoName, text, textState)

    /**
     * Kind 0 is forwarded to SelectableChip, with the two no-argument callbacks stored in text and
     * textState.
     */
    constructor(state: String, autoName: Boolean, text: () -> Unit, textState: () -> Unit, changed: Int) :
        this(0, state, autoName, text, textState)

    /**
     * For kind 3, state must hold a Number for the slider. text is the callback shared by the
     * section card and both remembered callbacks, and autoName is the switch's checked value.
     */
    constructor(state: MutableState<*>, text: Function1<*, Unit>, textState: MutableState<*>, autoName: Boolean) :
        this(3, state, autoName, text, textState)

    /**
     * For kind 4, textState must hold a String for the editor, state is the name shown when
     * autoName is true, and text is an optional note.
     */
    constructor(autoName: Boolean, state: String, text: String, textState: MutableState<*>) :
        this(4, state, autoName, text, textState)

    /**
     * p1 must be the current Composer, and p2 is read as the changed-flags Int only by kinds 3 and
     * 4. A field whose type does not match its kind fails here with ClassCastException, not at
     * construction.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            // Kinds 0 to 2 forward straight to their row composables and never read p2.
            0 -> SelectableChip(
                state as String,
                autoName,
                text as () -> Unit,
                textState as () -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            1 -> ValueRow(
                state as String,
                text as String,
                textState as String,
                autoName,
                p1 as Composer,
                updateChangedFlags(1),
            )
            2 -> ToggleRow(
                state as String,
                text as String,
                autoName,
                textState as (String) -> Unit,
                p1 as Composer,
                updateChangedFlags(1),
            )
            3 -> {
                // The kind 3 body is a padded column holding the section card, a temperature
                // slider and a streaming switch. It is built as a lambda so it can be run with the
                // Composer passed in.
                val content: @Composable () -> Unit = {
                    Column(Modifier.padding(horizontal = 16.dp, vertical = 14.dp)) {
                        Text(stringResource(R.string.setting_system), style = MaterialTheme.typography.labelLarge)
                        Spacer(Modifier.height(8.dp))
                        // The fixed key lets rememberComposableLambda keep one lambda instance
                        // across recompositions while the captured textState and text stay
                        // current.
                        SettingsCard(
                            rememberComposableLambda(-1537295297, true, SettingsSectionContent(textState, text)),
                        )
                        Spacer(Modifier.height(16.dp))
                        // String.format uses the default locale, so a value of 0.7 shows as
                        // "0.70", or as "0,70" in locales that use a decimal comma.
                        Text(
                            stringResource(R.string.setting_temperature) + ": " +
                                String.format("%.2f", ((state as State<*>).value as Number).toFloat()),
                            style = MaterialTheme.typography.labelLarge,
                        )
                        // A range of 0 to 2 with 19 steps gives 21 stops spaced 0.1 apart (2 /
                        // 20), so drags snap to 0.0, 0.1, up to 2.0.
                        Slider(
                            value = ((state as State<*>).value as Number).toFloat(),
                            onValueChange = remember(state, text) {
                                // Keyed on state and text, so the callback object is rebuilt only
                                // when one of those instances changes, not on every recomposition.
                                SettingsValueCallback(text, state, 3) as (Float) -> Unit
                            },
                            valueRange = 0f..2f,
                            steps = 19,
                        )
                        Spacer(Modifier.height(8.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) gives the label column all the row width left after the
                            // switch is measured.
                            Column(Modifier.weight(1f)) {
                                Text(
                                    stringResource(R.string.setting_stream),
                                    style = MaterialTheme.typography.bodyLarge,
                                )
                                Text(
                                    stringResource(R.string.server_sent_events),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.bodyMedium,
                                )
                            }
                            Switch(
                                checked = autoName,
                                onCheckedChange = remember(text) {
                                    // Keyed only on text. The checked value comes from autoName,
                                    // so a new value reaches the Switch through recomposition, not
                                    // through this callback.
                                    SettingsCallback(13, text) as (Boolean) -> Unit
                                },
                            )
                        }
                    }
                }
                // A composable lambda is compiled to a (Composer, Int) function.
                val composable = content as (Composer, Int) -> Unit
                // p2 is passed on unchanged as the changed flags of the body.
                composable(p1 as Composer, p2 as Int)
            }
            else -> {
                // Kind 4 and every other kind land here: a scrolling column with a bordered
                // monospace editor, a name status line and an optional note.
                val content: @Composable () -> Unit = {
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        Box(
                            Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(10.dp))
                                .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(10.dp))
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                        ) {
                            // The editor starts 8 lines tall and grows up to 16 lines. Past that,
                            // its own content scrolls inside the field.
                            BasicTextField(
                                value = (textState as State<*>).value as String,
                                onValueChange = remember(textState) {
                                    // Keyed on textState, so the same callback instance is reused
                                    // for as long as the state object stays the same.
                                    FormStateCallback(7, textState) as (String) -> Unit
                                },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = LocalTextStyle.current.copy(
                                    color = LocalContentColor.current,
                                    fontSize = 13.sp,
                                    fontFamily = FontFamily.Monospace,
                                ),
                                maxLines = 16,
                                minLines = 8,
                                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
                            )
                        }
                        Spacer(Modifier.height(8.dp))
                        // When autoName is true, the derived name from state is shown in the
                        // primary color. When it is false, the required-name warning is shown in
                        // the error color.
                        if (autoName) {
                            Text(
                                stringResource(R.string.skill_auto_name, state as String),
                                color = MaterialTheme.colorScheme.primary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        } else {
                            Text(
                                stringResource(R.string.skill_name_required),
                                color = MaterialTheme.colorScheme.error,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                        // Blank text such as "" or "   " shows nothing. Any other text shows as a
                        // muted note below the status line.
                        if ((text as String).isNotBlank()) {
                            Text(
                                text,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
                // A composable lambda is compiled to a (Composer, Int) function.
                val composable = content as (Composer, Int) -> Unit
                // As in kind 3, p2 goes through untouched as the changed flags.
                composable(p1 as Composer, p2 as Int)
            }
        }
    }
}
