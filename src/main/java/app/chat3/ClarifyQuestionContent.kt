/*
 * Renders a clarifying question as a form of options, a free-text field and a submit button, and
 * reports one combined answer through onOptionSelected. The caller owns all selection state and
 * passes it in: selectedOptions holds the picks when multiSelect is true, singleChoice holds the
 * single pick otherwise, and customAnswer holds the typed text. isSubmitted gates every input.
 * While it is false, the rows, controls and text field accept changes and the button is shown.
 * Once the button sets it to true, the form shows a confirmation row instead and disables its
 * inputs.
 */
package app.chat3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.HelpOutline
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ToolInvocation

@Composable
fun ClarifyQuestionContent(
    multiSelect: Boolean,
    options: List<String>,
    questionId: String,
    sessionId: String,
    conversationId: String,
    toolCallId: String,
    onOptionSelected: (ToolInvocation, String) -> Unit,
    tc: ToolInvocation,
    selectedOption: String,
    isSubmitted: MutableState<Boolean>,
    selectedOptions: z0.q_2<String>,
    singleChoice: MutableState<String?>,
    customAnswer: MutableState<String>,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.HelpOutline,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = MaterialTheme.colorScheme.primary,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The heading text comes from selectedOption; the entries of options are drawn
            // separately below it.
            Text(
                text = selectedOption,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold),
            )
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The hint under the heading uses one string resource for multi-select mode and another
        // for single-select mode.
        val hint: String = if (multiSelect) {
            stringResource(R.string.clarify_multi_hint)
        } else {
            stringResource(R.string.clarify_single_hint)
        }
        Text(
            text = hint,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(modifier = Modifier.height(12.dp))
        options.forEachIndexed { i, option ->
            val selected: Boolean = !isSubmitted.value
            // Tapping the whole row toggles (multi) or picks (single) the option.
            val onRowClick: () -> Unit = remember(multiSelect, option) {
                {
                    if (multiSelect) {
                        // A tap removes an option that is already present and adds it otherwise,
                        // so tapping a row twice leaves selectedOptions as it was.
                        if (selectedOptions.contains(option)) {
                            selectedOptions.remove(option)
                        } else {
                            selectedOptions.add(option)
                        }
                    } else {
                        // In single mode a tap replaces the previous pick, and tapping the current
                        // pick again keeps it, so a tap cannot clear the choice.
                        singleChoice.value = option
                    }
                }
            }
            // The row's own click handler does not check isSubmitted; it relies on clickable being
            // disabled once the form is submitted.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(enabled = selected, onClick = onRowClick)
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (multiSelect) {
                    // The checkbox state is read from selectedOptions on each composition, so a
                    // row tap and a checkbox tap stay in step through the shared collection.
                    val checked: Boolean = selectedOptions.contains(option)
                    // Unlike the row handler, this callback checks isSubmitted itself, so a change
                    // that arrives after submission is ignored.
                    val onCheckedChange: (Boolean) -> Unit = remember(option) {
                        { isChecked: Boolean ->
                            if (!isSubmitted.value) {
                                if (isChecked) {
                                    selectedOptions.add(option)
                                } else {
                                    selectedOptions.remove(option)
                                }
                            }
                        }
                    }
                    Checkbox(
                        checked = checked,
                        onCheckedChange = onCheckedChange,
                    )
                } else {
                    // An option shows as selected when it equals singleChoice; when singleChoice
                    // is null, no option does, and if options holds duplicate strings, every
                    // matching one shows as selected.
                    val checked: Boolean = singleChoice.value == option
                    val onSelected: () -> Unit = remember(option) {
                        {
                            if (!isSubmitted.value) {
                                singleChoice.value = option
                            }
                        }
                    }
                    RadioButton(
                        selected = checked,
                        onClick = onSelected,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // The option number is 1-based: the first option is formatted with 1 and the third
                // with 3.
                val optionLabel: String = stringResource(
                    R.string.clarify_option_line,
                    i + 1,
                    option,
                )
                Text(
                    text = optionLabel,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        Spacer(modifier = Modifier.height(6.dp))
        val value: String = customAnswer.value
        val selected: Boolean = !isSubmitted.value
        // Remembered without keys, the same callback lives for the whole composition and reads
        // isSubmitted only when it is called, so it drops edits made after submission.
        val onValueChange: (String) -> Unit = remember {
            { currentValue: String ->
                if (!isSubmitted.value) {
                    customAnswer.value = currentValue
                }
            }
        }
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = selected,
            label = clarifyAnswerLabel,
            singleLine = true,
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The submit button exists only before submission; after that, the else branch shows the
        // confirmation row in its place.
        if (!isSubmitted.value) {
            // Collects the chosen options plus the free-text answer and reports them once.
            val onClick: () -> Unit = remember(
                multiSelect,
                questionId,
                sessionId,
                conversationId,
                toolCallId,
                onOptionSelected,
                tc,
            ) {
                {
                    // The picks come from the collection that matches the mode; in single mode a
                    // null choice adds nothing.
                    val picked: List<String> = if (multiSelect) {
                        selectedOptions.toList()
                    } else {
                        listOfNotNull(singleChoice.value)
                    }
                    // The free text is trimmed and empty entries are dropped before joining. Picks
                    // A and C with the text " more " give "A, C, more". No picks and blank text
                    // give an empty string, which is still reported. Text equal to a picked option
                    // appears twice.
                    val answer: String = (picked + customAnswer.value.trim())
                        .filter { it.isNotEmpty() }
                        .joinToString(", ")
                    // Setting isSubmitted first locks every input before onOptionSelected runs,
                    // and it removes the button on the next composition.
                    isSubmitted.value = true
                    onOptionSelected(tc, answer)
                }
            }
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(10.dp),
                content = clarifySubmitContent,
            )
        } else {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = y8.j.B(),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = Color(0xFF2E7D32),
                )
                Spacer(modifier = Modifier.width(6.dp))
                // The confirmation shows the tool invocation's result when it has non-whitespace
                // text, and otherwise a generic confirmed string.
                val displayText: String = if (tc.result.isNotBlank()) {
                    tc.result
                } else {
                    stringResource(R.string.clarify_confirmed)
                }
                Text(
                    text = displayText,
                    color = Color(0xFF2E7D32),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
