package app.chat3

import android.graphics.BitmapFactory
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.richtext.rememberMarkdownComponents
import app.richtext.rememberMarkdownTypography
import app.chat4.StreamOverlay
import app.richtext.MarkdownText
import app.richtext.SyntaxThemes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.currentComposer
import com.jaltaRix.carter.data.avatar.Avatar
import com.jaltaRix.carter.data.avatar.AvatarInfo
import com.jaltaRix.carter.data.model.Message
import com.jaltaRix.carter.data.model.ToolInvocation
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject

/**
 * One message of the list: the sender's avatar and [name] over the reply's steps (reasoning and
 * tool calls), the newest reply's open clarification questions and the text bubble. While the
 * reply streams, [actions] holds what has arrived so far and the bubble shows it. A long press
 * calls [onSelect] (the message sheet), a tap [onCopy]. Only the newest reply
 * ([isLastAssistant]) offers its tool calls' approve ([onEdit] with the arguments), reject
 * ([onDelete]) and clarification answers ([onRegenerate] with the answer); [wrap] marks the
 * reply being generated, whose steps card animates. [onRetry] and [onHoverChange] are not called
 * by the bubble. The text is plain: the markdown renderer is not built yet.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageBubble(
    message: Message,
    isLastAssistant: Boolean,
    wrap: Boolean,
    actions: k7.x0_2,
    profileAvatar: AvatarInfo,
    avatar: AvatarInfo,
    name: String,
    onSelect: () -> Unit,
    onCopy: () -> Unit,
    onRetry: (String) -> Unit,
    onHoverChange: (Boolean) -> Unit,
    onEdit: (ToolInvocation, String) -> Unit,
    onDelete: (ToolInvocation) -> Unit,
    onRegenerate: (ToolInvocation, String) -> Unit,
) {
    val stream by actions.collectAsState()
    // The streamed reply is drawn over its stored message until the round is saved.
    val live = (stream as? StreamOverlay)?.takeIf { it.messageId == message.id }
    val shown = if (live != null) message.copy(content = live.content, reasoning = live.reasoning) else message
    val mine = shown.role == "user"
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = if (mine) Alignment.End else Alignment.Start,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            AvatarBadge(if (mine) profileAvatar else avatar, name)
            Text(name, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelMedium)
        }
        val stepParts: List<ChatPart> = buildList {
            if (shown.reasoning.isNotBlank()) add(ReasoningPart(shown.reasoning))
            shown.toolCalls.forEach { add(ToolPart(it)) }
        }
        if (stepParts.isNotEmpty()) {
            val expandedSteps = remember(message.id) { mutableStateOf(false) }
            // Collapsed, the card shows the last two steps.
            val steps = if (expandedSteps.value || stepParts.size <= 2) stepParts else stepParts.takeLast(2)
            ToolStepsCard(
                wrap, stepParts.size > 2, MaterialTheme.colorScheme.outlineVariant, expandedSteps, stepParts, steps,
                if (isLastAssistant) onEdit else null, if (isLastAssistant) onDelete else null,
            )
        }
        if (isLastAssistant) {
            shown.toolCalls.filter { it.name == "interactive_clarification" && it.status == "pending_approval" }.forEach {
                ClarifyQuestion(message.id, it, onRegenerate)
            }
        }
        // The message's attachments; a tap opens one (AttachmentClickLambda).
        if (shown.attachments.isNotEmpty()) {
            val context = LocalContext.current
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                shown.attachments.forEach { attachment ->
                    val open = remember(attachment) { AttachmentClickLambda(context, attachment, 0) }
                    AssistChip(onClick = { open.invoke() }, label = { Text(attachment.name) })
                }
            }
        }
        if (shown.content.isNotEmpty() || stepParts.isEmpty()) {
            val bubble = Modifier
                .widthIn(max = 320.dp)
                .background(
                    if (mine) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(12.dp),
                )
                .combinedClickable(onClick = onCopy, onLongClick = onSelect)
                .padding(10.dp)
            if (mine) {
                Text(shown.content, color = MaterialTheme.colorScheme.onPrimaryContainer, modifier = bubble)
            } else {
                // A reply is markdown: the first commit's renderer draws it.
                val palette = if (isSystemInDarkTheme()) SyntaxThemes.darkTheme else SyntaxThemes.lightTheme
                val style = MaterialTheme.typography.bodyLarge.copy(color = MaterialTheme.colorScheme.onSurface)
                val theme = rememberMarkdownTypography(style, palette, currentComposer, 0)
                val components = rememberMarkdownComponents(palette, LocalMermaidPreview.current, currentComposer, 0)
                MarkdownText(shown.content, bubble, style, theme, components)
            }
        }
    }
}

/** A 20dp avatar: the picture, the emoji, or else the first letter of [name]. */
@Composable
private fun AvatarBadge(avatar: AvatarInfo, name: String) {
    val modifier = Modifier.size(20.dp).clip(CircleShape)
    val bitmap = remember(avatar) { (avatar as? Avatar.Image)?.let { BitmapFactory.decodeFile(it.path)?.asImageBitmap() } }
    when {
        bitmap != null -> Image(bitmap, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
        avatar is Avatar.Emoji -> Text(avatar.content, style = MaterialTheme.typography.labelMedium)
        else -> Text(name.take(1), color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * An interactive_clarification call's question from its arguments (question, up to four options,
 * allow_multiple); the answer goes to [onAnswer].
 */
@Composable
private fun ClarifyQuestion(messageId: String, invocation: ToolInvocation, onAnswer: (ToolInvocation, String) -> Unit) {
    val args = remember(invocation.arguments) { runCatching { Json.parseToJsonElement(invocation.arguments).jsonObject }.getOrNull() }
    val question = (args?.get("question") as? JsonPrimitive)?.contentOrNull ?: invocation.name
    val options = (args?.get("options") as? JsonArray).orEmpty().mapNotNull { option ->
        when (option) {
            is JsonPrimitive -> option.contentOrNull
            is JsonObject -> option.values.filterIsInstance<JsonPrimitive>().firstOrNull { !it.contentOrNull.isNullOrBlank() }?.contentOrNull
            else -> null
        }
    }.take(4)
    val multiSelect = (args?.get("allow_multiple") as? JsonPrimitive)?.contentOrNull?.toBooleanStrictOrNull() ?: false
    Card(Modifier.fillMaxWidth()) {
        ClarifyQuestionContent(
            multiSelect, options, question, messageId, "", invocation.id, onAnswer, invocation, question,
            remember(invocation.id) { mutableStateOf(false) },
            remember(invocation.id) { mutableStateListOf() },
            remember(invocation.id) { mutableStateOf(null) },
            remember(invocation.id) { mutableStateOf("") },
        )
    }
}
