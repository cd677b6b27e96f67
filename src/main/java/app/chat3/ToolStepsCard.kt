/*
 * Draws a card that lists reasoning and tool-call steps beside a vertical accent line, with an
 * optional header that flips a caller-owned expanded flag. The caller supplies both the full list
 * of parts and the list to show. This code reads the full list only for sizes and renders the
 * shown list in order, picking ReasoningStep or ToolCallCard by each part's type. Each rendered
 * step is wrapped in a key built from its identity, so its composition state follows it when the
 * shown list changes.
 */
package app.chat3

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ToolInvocation

@Composable
fun ToolStepsCard(
    animate: Boolean,
    showToggle: Boolean,
    panelColor: Color,
    expandedSteps: MutableState<Boolean>,
    stepParts: List<ChatPart>,
    steps: List<ChatPart>,
    onSelectTool: ((ToolInvocation, String) -> Unit)?,
    onEdit: ((ToolInvocation) -> Unit)?
) {
    Card {
        // Content-size animation is attached only when animate is true, so growing or shrinking
        // from the toggle animates only then.
        Column(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .then(if (animate) Modifier.animateContentSize() else Modifier)
        ) {
            if (showToggle) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(MaterialTheme.shapes.small)
                        .clickable { expandedSteps.value = !expandedSteps.value }
                        .padding(vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Box(modifier = Modifier.size(24.dp), contentAlignment = Alignment.Center) {
                        Icon(
                            imageVector = if (expandedSteps.value) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                    val label = if (expandedSteps.value) {
                        stringResource(R.string.tool_collapse)
                    } else {
                        // The formatted count is always stepParts.size minus 2, so 6 parts read as
                        // 4, independent of how many steps are visible.
                        stringResource(R.string.tool_expand_more, stepParts.size - 2)
                    }
                    Text(
                        text = label,
                        modifier = Modifier.padding(start = 8.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            Box(
                modifier = Modifier.drawBehind {
                    drawLine(
                        color = panelColor,
                        start = Offset(0f, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = 2.dp.toPx()
                    )
                }
            ) {
                Column {
                    // Number of earlier steps hidden in front of the visible ones
                    val hiddenCount = stepParts.size - steps.size
                    // With 6 parts and 2 shown, hiddenCount is 4, so the first shown reasoning
                    // step gets the key reasoning:4, its index in the full list, not 0.
                    steps.forEachIndexed { index, spannedText ->
                        val section = when (spannedText) {
                            is SpannedWord -> "reasoning:" + (index + hiddenCount)
                            is SpannedSymbol -> "tool:" + spannedText.invocation.id
                        }
                        // Tool steps key on the invocation id and reasoning steps on that absolute
                        // index, so expanding or collapsing keeps each step's remembered state
                        // with it.
                        key(section) {
                            when (spannedText) {
                                is SpannedWord -> ReasoningStep(spannedText.text)
                                is SpannedSymbol -> ToolCallCard(spannedText.invocation, onSelectTool, onEdit)
                            }
                        }
                    }
                }
            }
        }
    }
}
