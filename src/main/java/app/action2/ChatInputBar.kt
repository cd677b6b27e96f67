/*
 * Draws a chat composer in Compose: an optional strip of attachment tiles, a multi-line text field
 * with a placeholder, and a toolbar that ends in a round send button. The function holds no state
 * of its own. Text, attachments and flags come from the caller, and each user action goes back
 * through a callback. The two exceptions are image picking, which goes through the given launcher,
 * and the fullscreen editor, which is opened by setting a shared MutableState. The round button
 * acts as save, stop or send depending on isEditing, isGenerating and the derived canSend.
 */
package app.action2

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Image
import androidx.compose.material.icons.filled.OpenInFull
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.jaltaRix.carter.R

/**
 * The enabled flag locks the text field and every toolbar button except model selection.
 * attachActive and replyCandidatesActive are passed on to their buttons alongside enabled.
 */
@Composable
fun ChatInputBar(
    attachments: List<String>,
    onAttachmentClick: (String) -> Unit,
    text: String,
    focusRequester: FocusRequester,
    onTextChange: (String) -> Unit,
    enabled: Boolean,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onAttach: () -> Unit,
    attachActive: Boolean,
    isEditing: Boolean,
    isGenerating: Boolean,
    onSaveEdit: (String) -> Unit,
    onStop: () -> Unit,
    onSend: () -> Unit,
    onSelectModel: () -> Unit,
    imagePickerLauncher: ActivityResultLauncher<String>,
    onReplyCandidates: () -> Unit,
    replyCandidatesActive: Boolean,
    showFullscreenEditor: MutableState<Boolean>
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 6.dp, vertical = 4.dp)
    ) {
        // The strip is composed only when there is at least one attachment, so an empty list
        // leaves no blank row above the field.
        if (attachments.isNotEmpty()) {
            LazyRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Items have no key and are placed by index, so duplicate paths each get their own
                // tile. A tap reports that tile's path to onAttachmentClick.
                items(attachments) { path ->
                    Box(
                        modifier = Modifier
                            .size(24.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .clickable { onAttachmentClick(path) }
                    )
                }
            }
        }

        // The height is clamped to 36–200 dp. With maxLines 6 and a 22 sp line height, the text
        // needs about 132 sp, which stays under the 200 dp cap at a font scale of 1.0.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 36.dp, max = 200.dp),
            contentAlignment = Alignment.CenterStart
        ){
            // The placeholder sits in the same Box as the field, with the same 6 dp padding so the
            // two line up. It is shown only while text is exactly empty, so whitespace-only text
            // hides it.
            if(text.isEmpty()) {
                Text(
                    text = stringResource(R.string.hint_input),
                    modifier = Modifier.padding(horizontal = 6.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
            // BasicTextField draws no decoration, so the hint above stands in for a label. The
            // focusRequester lets the caller move focus into the field from outside.
            BasicTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 6.dp)
                    .focusRequester(focusRequester),
                enabled = enabled,
                textStyle = LocalTextStyle.current.copy(
                    color = LocalContentColor.current,
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                ),
                keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
                maxLines = 6,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This inner row takes the leftover width with weight 1f and scrolls sideways. That
            // keeps the Add and send buttons pinned at the right edge however many actions are
            // added here.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // Model selection passes enabled = true, so it stays usable even when the rest of
                // the bar is disabled.
                ActionIconButton(
                    Icons.Filled.AutoAwesome,
                    stringResource(R.string.select_model),
                    onSelectModel,
                    enabled = true
                )
                // The picker is asked for any image MIME type. The chosen result goes to the
                // launcher's own registered callback, not to any parameter of this function.
                ActionIconButton(
                    Icons.Filled.Image,
                    stringResource(R.string.attach_image),
                    { imagePickerLauncher.launch("image/*") },
                    enabled = enabled
                )
                // This only sets the shared flag to true; whoever reads showFullscreenEditor is
                // responsible for showing the editor and resetting the flag.
                ActionIconButton(
                    Icons.Filled.OpenInFull,
                    stringResource(R.string.input_fullscreen_edit),
                    { showFullscreenEditor.value = true },
                    enabled = enabled
                )
                // 回复候选
                ActionPainterButton(
                    painterResource(R.drawable.ic_thinking_level),
                    stringResource(R.string.reply_candidates),
                    {
                        // The keyboard is hidden and focus cleared before the callback, so the
                        // reply-candidates panel does not open underneath the IME.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        onReplyCandidates()
                    },
                    replyCandidatesActive,
                    enabled
                )
            }
            // Add sits outside the scrolling row and follows the same order as reply candidates:
            // hide the keyboard, clear focus, then call onAttach.
            ActionIconButton(
                Icons.Filled.Add,
                stringResource(R.string.attach),
                {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                    onAttach()
                },
                attachActive,
                enabled
            )
            Spacer(modifier = Modifier.width(4.dp))

            // Editing saves non-blank text; otherwise text or attachments are needed and no reply may be running.
            val canSend = if (isEditing) {
                // In edit mode attachments and isGenerating are ignored. For example, text "  "
                // trims to empty, so canSend is false; text " hi " gives true while enabled.
                text.trim().isNotEmpty() && enabled
            } else {
                (text.trim().isNotEmpty() || attachments.isNotEmpty()) && !isGenerating && enabled
            }
            // isGenerating is checked first, so while a reply runs the button always shows
            // onSurface, whatever canSend says.
            val containerColor = when {
                isGenerating -> MaterialTheme.colorScheme.onSurface
                canSend -> MaterialTheme.colorScheme.primary
                else -> MaterialTheme.colorScheme.surfaceVariant
            }
            val contentColor = when {
                isGenerating -> MaterialTheme.colorScheme.background
                canSend -> MaterialTheme.colorScheme.onPrimary
                else -> MaterialTheme.colorScheme.onSurfaceVariant
            }

            // 发送按钮
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(containerColor)
                    .clickable(enabled = if (isEditing) canSend else isGenerating || canSend) {
                        // The click gate differs by mode. When editing, it is canSend. Otherwise
                        // it is isGenerating || canSend, so Stop can be tapped with empty text.
                        // The branches test isEditing first, but the icon below tests isGenerating
                        // first. So with both flags set and non-blank text, the button shows Stop
                        // but a tap saves the edit.
                        if (isEditing) {
                            keyboardController?.hide()
                            focusManager.clearFocus()
                            onSaveEdit(text)
                        } else if (isGenerating) {
                            // Reached only when not editing. Stopping does not touch the keyboard
                            // or focus.
                            onStop()
                        } else if (canSend) {
                            // The canSend check repeats the click gate for this branch, so onSend
                            // runs only with content, no running reply, and the bar enabled.
                            onSend()
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Icon order: Stop while generating, then Check for editing, otherwise the upward
                // arrow for sending.
                Icon(
                    imageVector = when {
                        isGenerating -> Icons.Filled.Stop
                        isEditing -> Icons.Filled.Check
                        else -> Icons.Filled.ArrowUpward
                    },
                    contentDescription = when {
                        // The stop label is a fixed literal, while the save and send labels come
                        // from string resources.
                        isGenerating -> "stop"
                        isEditing -> stringResource(R.string.action_save)
                        else -> stringResource(R.string.send)
                    },
                    modifier = Modifier.size(18.dp),
                    tint = contentColor
                )
            }
        }
    }
}
