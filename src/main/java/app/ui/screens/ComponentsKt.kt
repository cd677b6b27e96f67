/*
 * Shared Compose building blocks for the app's screens: toast snackbars with timed and animated
 * removal, a top bar, a dropdown option picker, card and row wrappers, several AlertDialog
 * variants, and avatar display and picking. Toasts pass from ToastList, which times out the first
 * item, through AnimatedToastItem, which animates each item in and out before calling onRemove, to
 * ToastMessage, which draws the snackbar. Avatar images are decoded on Dispatchers.IO inside
 * LaunchedEffect blocks and kept in remembered state, so a letter or nothing shows until decoding
 * finishes. AvatarPickerDialog chains the system content picker into a crop activity, then copies
 * the result into the app's avatars directory before reporting a new Avatar through onChange.
 */
package app.ui.screens

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Snackbar
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.config.SettingsDefaults
import app.assistants.AppSettings
import api.Severity
import api.ToastItem
import app.util.Ids
import app.util.ThemeColors
import app.util.*

import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.avatar.Avatar

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders one toast as a Material snackbar. The action button appears only when the item has an
 * actionLabel, and the close icon only when it is dismissible. Background and text use fixed
 * colors. Only the action color follows the theme store, and only for tones other than Normal.
 */
@Composable
fun ToastMessage(
    item: ToastItem,
    onAction: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val isDark = isSystemInDarkTheme()
    // Re-read the theme colors whenever the theme store changes
    val colors = remember(ThemeColors.revision.intValue, isDark) {
        // Picks the palette for the current mode by its "dark" or "light" key. If the loaded map
        // has no entry for that key, an empty map is used.
        ThemeColors.load(context)[if (isDark) "dark" else "light"] ?: emptyMap()
    }
    val warningAction = ThemeColors.color(colors, "toastWarningAction", Color(0xFFB1A4FF))
    // Severity.Normal gets a fixed accent. Every other tone uses the toastWarningAction entry,
    // with a fixed color passed along as the default.
    val actionColor = if (item.tone == Severity.Normal) Color(0xFF4DD0E1) else warningAction
    val containerColor = Color(0xE6222226)
    val contentColor = Color(0xFFF2F1F7)
    val dismissColor = Color(0xFFF2F1F7)
    Snackbar(
        action = {
            item.actionLabel?.let { label ->
                TextButton(onClick = onAction) {
                    Text(text = label, color = actionColor)
                }
            }
        },
        dismissAction = if (item.dismissible) {
            {
                IconButton(onClick = onDismiss) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        } else {
            null
        },
        shape = RoundedCornerShape(12.dp),
        containerColor = containerColor,
        contentColor = contentColor,
        actionContentColor = actionColor,
        dismissActionContentColor = dismissColor
    ) {
        Text(text = item.message)
    }
}

/**
 * Wraps one toast in an expand-and-fade animation and delays list removal until the exit animation
 * has played. Both flags are remembered per item.id, so a different item in the same slot starts
 * hidden and not dismissed. visible starts false and the effect then sets it true, so
 * AnimatedVisibility plays the enter transition instead of showing the toast at once.
 */
@Composable
fun AnimatedToastItem(
    item: ToastItem,
    onRemove: (ToastItem) -> Unit,
    onAction: (ToastItem) -> Unit
) {
    val visible = remember(item.id) { mutableStateOf(false) }
    val dismissed = remember(item.id) { mutableStateOf(false) }
    // The effect restarts each time dismissed changes. Once it is true, the effect hides the
    // toast, waits 250 ms to match the tween durations, and then calls onRemove. If the parent
    // drops the item earlier, the effect is cancelled with the composable and this onRemove never
    // runs.
    LaunchedEffect(item.id, dismissed.value) {
        if (dismissed.value) {
            // Let the exit animation finish before the item leaves the list
            visible.value = false
            delay(250)
            onRemove(item)
        } else {
            visible.value = true
        }
    }
    AnimatedVisibility(
        visible = visible.value,
        enter = expandVertically(tween(250)) + fadeIn(tween(250)),
        exit = shrinkVertically(tween(250)) + fadeOut(tween(250))
    ) {
        ToastMessage(
            item = item,
            onAction = {
                onAction(item)
                dismissed.value = true
            },
            onDismiss = {
                visible.value = false
                dismissed.value = true
            }
        )
    }
}

/**
 * Shows toasts in list order and times out only the first one. The effect is keyed on items.size,
 * so each change in count restarts the timer for the current head with its full durationMs. For
 * example, two 4000 ms toasts: after 4000 ms the first is removed, the size drops to 1, and the
 * second then gets its own 4000 ms. A change that keeps the size the same does not restart the
 * timer.
 */
@Composable
fun ToastList(
    items: List<ToastItem>,
    onRemove: (ToastItem) -> Unit,
    onAction: (ToastItem) -> Unit,
    modifier: Modifier = Modifier
) {
    LaunchedEffect(items.size) {
        // With an empty list, no timer is scheduled.
        val oldest = items.firstOrNull() ?: return@LaunchedEffect
        delay(oldest.durationMs)
        // This removal takes the item out of the list directly. Its key block leaves composition
        // without the 250 ms exit animation that a user dismissal plays.
        onRemove(oldest)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items.forEach { item ->
            key(item.id) {
                AnimatedToastItem(
                    item = item,
                    onRemove = onRemove,
                    onAction = onAction
                )
            }
        }
    }
}

/**
 * Lays out a back button, a one-line title and the caller's actions, then a thin divider.
 * weight(1f) gives the title all the width left over, and the ellipsis keeps a long title from
 * pushing the action icons off the row.
 */
@Composable
fun ScreenTopBar(
    title: String,
    onBack: () -> Unit,
    actions: @Composable RowScope.() -> Unit = {}
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            actions()
        }
        HorizontalDivider(
            thickness = 0.5.dp,
            color = MaterialTheme.colorScheme.outlineVariant
        )
    }
}

/**
 * Generic dropdown selector. The same content lambda draws the selected value on the anchor and
 * each entry in the menu. Tapping the anchor opens the menu. Picking an entry reports it through
 * onOptionSelected and closes the menu. The caller owns the selection and must pass the new
 * selectedOption back for the anchor to change.
 */
@Composable
fun <T> RadioOptionList(
    options: List<T>,
    selectedOption: T,
    onOptionSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (T) -> Unit
) {
    val expanded = remember { mutableStateOf(false) }
    // Anchor width in pixels from onSizeChanged. It stays 0 until the first measure.
    val anchorWidth = remember { mutableIntStateOf(0) }
    val density = LocalDensity.current

    Box(modifier = modifier) {
        Surface(
            modifier = Modifier.onSizeChanged { size ->
                anchorWidth.intValue = size.width
            },
            shape = RoundedCornerShape(8.dp),
            tonalElevation = 4.dp
        ) {
            Box(modifier = Modifier.clickable { expanded.value = true }) {
                content(selectedOption)
            }
        }

        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            // The menu matches the anchor's width once it has been measured
            modifier = Modifier
                .width(if (anchorWidth.intValue > 0) with(density) { anchorWidth.intValue.toDp() } else 200.dp)
                .heightIn(max = 320.dp)
        ) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { content(option) },
                    onClick = {
                        onOptionSelected(option)
                        expanded.value = false
                    }
                )
            }
        }
    }
}

/**
 * Small muted label with horizontal inset, used to title groups of rows.
 */
@Composable
fun SectionHeader(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Adds no inner padding; content supplies its own. Clipping to 16.dp rounds the surface fill, and
 * the 1.dp outlineVariant border is drawn along the same shape.
 */
@Composable
fun PaddedCard(
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.surface)
            .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(16.dp))
    ) {
        content()
    }
}

/**
 * Unlike PaddedCard, this pads its content by 12 by 10 dp and draws only an outline-colored border
 * with no fill, so the parent's background shows through.
 */
@Composable
fun InsetCard(
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        content()
    }
}

/**
 * Full-width tappable row. clip comes before background and clickable so the fill and the ripple
 * both follow the small shape. padding comes after clickable so the whole padded area responds to
 * taps.
 */
@Composable
fun IconLabelRow(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            .background(MaterialTheme.colorScheme.surfaceVariant)
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shows its state only through the text color: primary when checked, onSurface otherwise. Flipping
 * the value is left to onClick.
 */
@Composable
fun ToggleLabel(
    text: String,
    checked: Boolean,
    onClick: () -> Unit
) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        color = if (checked) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.bodyMedium
    )
}

/**
 * The title's prefix glyph switches with expanded. The parent owns that flag and flips it in
 * onToggle.
 */
@Composable
fun CollapsibleHeader(
    title: String,
    expanded: Boolean,
    onToggle: () -> Unit
) {
    Text(
        text = (if (expanded) "\u25be " else "\u25b8 ") + title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggle)
            .padding(vertical = 10.dp),
        color = MaterialTheme.colorScheme.onSurface,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Message dialog. When no title is given, the title falls back to the app name resource. The
 * dismiss button appears only when dismissText is not null. Neither button closes the dialog by
 * itself; the caller stops showing it in onConfirm or onDismiss.
 */
@Composable
fun AlertTextDialog(
    text: String,
    modifier: Modifier = Modifier,
    title: String? = null,
    confirmText: String,
    dismissText: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    val onDismissRequest = remember { { onDismiss() } }
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(text = confirmText)
            }
        },
        modifier = modifier,
        dismissButton = {
            if (dismissText != null) {
                TextButton(onClick = onDismiss) {
                    Text(text = dismissText)
                }
            }
        },
        title = {
            Text(text = title ?: context.getString(R.string.app_name))
        },
        text = {
            Text(text = text)
        }
    )
}

/**
 * Single-field input dialog. validate runs on every recomposition against the current text, and a
 * non-null result disables confirm and shows the message under the field. For example, with
 * validate = { if (it.isBlank()) "Required" else null } and an empty initialValue, Save starts
 * disabled and the error shows at once. The text state is keyed on initialValue, so passing a new
 * initial value throws away edits in progress.
 */
@Composable
fun TextInputDialog(
    title: String,
    label: String,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    initialValue: String = "",
    confirmText: String = stringResource(R.string.action_save),
    cancelText: String = stringResource(R.string.action_cancel),
    validate: (String) -> String? = { null },
    maxLines: Int = 1,
    singleLine: Boolean = true
) {
    val textState = remember(initialValue) { mutableStateOf(initialValue) }
    // A non-null result is the error message for the current input
    val validationError = validate(textState.value)

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = { onConfirm(textState.value) },
                enabled = validationError == null
            ) {
                Text(text = confirmText)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = cancelText)
            }
        },
        title = {
            Text(text = title)
        },
        text = {
            OutlinedTextField(
                value = textState.value,
                onValueChange = { newVal -> textState.value = newVal },
                label = { Text(text = label) },
                isError = validationError != null,
                supportingText = if (validationError != null) {
                    { Text(text = validationError) }
                } else {
                    null
                },
                maxLines = maxLines,
                singleLine = singleLine
            )
        }
    )
}

/**
 * Confirmation dialog whose body is message when one is given, otherwise just targetName. The
 * title slot stays empty when title is null. The delete label is drawn in deleteColor, which
 * defaults to the theme's error color.
 */
@Composable
fun DeleteConfirmDialog(
    targetName: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    message: String? = null,
    deleteText: String = stringResource(R.string.delete),
    deleteColor: Color = MaterialTheme.colorScheme.error,
    cancelText: String = stringResource(R.string.action_cancel),
    title: String? = null
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(deleteText, color = deleteColor) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(cancelText) }
        },
        title = {
            if (title != null) Text(text = title)
        },
        text = {
            Text(text = message ?: targetName)
        }
    )
}

/**
 * Hosts DebugPanel inside an AlertDialog with a fixed "Settings" title and a single Cancel button
 * that calls onDismiss. The state holders are created here with remember, not rememberSaveable,
 * and passed down by reference. They last while the dialog stays composed and reset when it is
 * shown again. settings and onUpdate are forwarded unchanged.
 */
@Composable
fun SettingsDialog(
    settings: AppSettings,
    onUpdate: (AppSettings) -> Unit,
    onDismiss: () -> Unit,
    onOpenDebugPage: () -> Unit
) {
    val context = LocalContext.current
    val isDebugOnly = remember { mutableStateOf(false) }
    val airplaneMode = remember { mutableStateOf(false) }
    val ignoreRequested = remember { mutableStateOf(false) }
    // The open section starts from SettingsDefaults.initialSection each time the dialog enters
    // composition.
    val expandedText = remember { mutableStateOf(SettingsDefaults.initialSection) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.action_cancel))
            }
        },
        title = {
            Text(text = "Settings")
        },
        text = {
            DebugPanel(
                onOpenDebugPage,
                onDismiss,
                isDebugOnly,
                context,
                expandedText,
                airplaneMode,
                ignoreRequested,
                settings,
                onUpdate
            )
        }
    )
}

/**
 * Expand or collapse link. When expanded it shows an up arrow with collapseText; when collapsed, a
 * down arrow with expandText. The label describes what the next tap will do. The parent owns
 * expanded and flips it in onToggle.
 */
@Composable
fun ExpandableRow(
    expanded: Boolean,
    expandText: String,
    collapseText: String,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onToggle)
            .padding(horizontal = 10.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = if (expanded) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(4.dp))
        Text(
            text = if (expanded) collapseText else expandText,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)
        )
    }
}

/**
 * Circular avatar chosen in this order: a decoded image file, then the emoji, then the first
 * character of fallbackName, then "?". The file check runs during composition. The remembered
 * state and effect exist only inside that branch, so they are created or dropped as the path
 * appears or disappears. The file is decoded at full resolution, with no sampling.
 */
@Composable
fun ImageAvatarPreview(
    emoji: String?,
    imagePath: String?,
    fallbackName: String?,
    size: Dp
) {
    val image: ImageBitmap? = if (!imagePath.isNullOrBlank() && File(imagePath).exists()) {
        val imageState = remember(imagePath) { mutableStateOf<ImageBitmap?>(null) }
        LaunchedEffect(imagePath) {
            imageState.value = withContext(Dispatchers.IO) {
                BitmapFactory.decodeFile(imagePath)?.asImageBitmap()
            }
        }
        // This is null until decoding finishes. If decodeFile cannot read the file as an image, it
        // stays null, and the emoji or letter below is shown instead.
        imageState.value
    } else {
        null
    }

    if (image != null) {
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Image(
                bitmap = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        }
    } else {
        // The emoji is shown whole. The name is cut to its first UTF-16 char with its case
        // unchanged, unlike AvatarContent, which uppercases it.
        val letter = if (!emoji.isNullOrBlank()) {
            emoji
        } else if (!fallbackName.isNullOrBlank()) {
            fallbackName.take(1)
        } else {
            "?"
        }
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.surfaceVariant, RectangleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = letter,
                fontSize = (size.value * 0.55f).sp,
                overflow = TextOverflow.Clip,
                maxLines = 1
            )
        }
    }
}

/**
 * Decodes the file at [path], downsampled by a power of two while both sides stay at least [maxSize].
 */
fun decodeScaledBitmap(maxSize: Int, path: String): Bitmap? {
    // A non-positive maxSize skips the bounds pass and decodes at full resolution.
    if (maxSize <= 0) {
        return BitmapFactory.decodeFile(path)
    }
    // The bounds-only pass fills outWidth and outHeight without allocating pixels; decodeFile
    // returns null in this mode.
    val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, opts)
    // When the file is missing or not a decodable image, the dimensions come back non-positive and
    // no second decode is tried.
    if (opts.outWidth <= 0 || opts.outHeight <= 0) return null
    var sample = 1
    // For example, 4000x3000 with maxSize 300: halving checks 2000x1500, 1000x750 and 500x375,
    // which all pass, so sample reaches 8. The next check, 250x187, fails. The decode comes out
    // about 500x375, still covering a 300 px circle with Crop.
    while (opts.outWidth / (sample * 2) >= maxSize && opts.outHeight / (sample * 2) >= maxSize) {
        sample *= 2
    }
    val finalOpts = BitmapFactory.Options().apply {
        inSampleSize = sample
        inPreferredConfig = Bitmap.Config.ARGB_8888
    }
    return BitmapFactory.decodeFile(path, finalOpts)
}

/**
 * Clips only the drawing of the content to the shape; layout size and touch handling are
 * unchanged. The outline path is built inside the cache block, so it is rebuilt only when the
 * drawing size or state read there changes, not on every draw.
 */
fun Modifier.clipContent(shape: Shape): Modifier =
    drawWithCache {
        val outlinePath = Path().apply {
            // Passing the layout direction and the draw scope's density lets directional shapes
            // mirror and dp-based corners resolve to pixels.
            addOutline(shape.createOutline(size, layoutDirection, this@drawWithCache))
        }
        onDrawWithContent {
            clipPath(outlinePath) {
                this@onDrawWithContent.drawContent()
            }
        }
    }

/**
 * Circle of a fixed size that draws an Avatar by variant. Image avatars are decoded on
 * Dispatchers.IO at the circle's pixel size through decodeScaledBitmap. Until decoding finishes,
 * or if it fails, the circle shows the uppercased initial, or nothing when fallbackName is blank.
 * Emoji content is drawn at 55 percent of the size and initials at 45 percent.
 */
@Composable
fun AvatarContent(
    avatar: Avatar,
    fallbackName: String,
    modifier: Modifier = Modifier,
    size: Dp,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant
) {
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(backgroundColor, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        // This pixel size is the decode target. For example, 48.dp at density 2.625 rounds to 126
        // px.
        val sizePx = with(LocalDensity.current) { size.roundToPx() }

        when (avatar) {
            is Avatar.Image -> {
                val path = avatar.path
                // Keyed on path and sizePx: changing either resets the bitmap to null, which shows
                // the initial again, and restarts the decode.
                val loadedBitmap = remember(path, sizePx) { mutableStateOf<ImageBitmap?>(null) }
                LaunchedEffect(path, sizePx) {
                    loadedBitmap.value = withContext(Dispatchers.IO) {
                        decodeScaledBitmap(sizePx, path)?.asImageBitmap()
                    }
                }
                val bitmap = loadedBitmap.value
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap,
                        contentDescription = null,
                        modifier = Modifier.size(size),
                        contentScale = ContentScale.Crop
                    )
                } else if (!fallbackName.isBlank()) {
                    Text(
                        text = fallbackName.take(1).uppercase(),
                        color = LocalContentColor.current,
                        fontSize = (size.value * 0.45f).sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
            is Avatar.Emoji -> {
                Text(
                    text = avatar.content,
                    fontSize = (size.value * 0.55f).sp,
                    overflow = TextOverflow.Clip,
                    maxLines = 1
                )
            }
            is Avatar.None -> {
                Text(
                    text = fallbackName.take(1).uppercase(),
                    color = LocalContentColor.current,
                    fontSize = (size.value * 0.45f).sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Adapts a stored pair of strings to an Avatar through Avatar.create and forwards everything else
 * to AvatarContent unchanged.
 */
@Composable
fun AvatarPreview(
    avatar: String,
    avatarValue: String?,
    fallbackName: String,
    modifier: Modifier = Modifier,
    size: Dp,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceVariant
) {
    AvatarContent(
        avatar = Avatar.create(avatar, avatarValue),
        fallbackName = fallbackName,
        modifier = modifier,
        size = size,
        backgroundColor = backgroundColor
    )
}

/**
 * Lets the user set an emoji, pick and crop an image, or remove the avatar. Every choice is
 * reported through onChange; closing the dialog is left to the caller. An image goes from the
 * system picker into pickedUri, then to a crop activity. RESULT_OK copies the crop,
 * RESULT_CANCELED does nothing, and any other code, or having no crop activity at all, copies the
 * picked image uncropped.
 */
@Composable
fun AvatarPickerDialog(
    current: Avatar,
    onChange: (Avatar) -> Unit,
    onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // This scope is not tied to the composition's lifecycle, so a copy already running still
    // finishes and calls onChange. SupervisorJob keeps one failed copy from cancelling the others.
    val scope = remember { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }
    // Fixed for as long as the dialog stays composed. Every successful crop in one session writes
    // the same file name, so repeated crops replace that file rather than add new ones.
    val sessionId = remember { Ids.newId() }
    // The text field is prefilled only when the current avatar is an emoji.
    val emojiInput = remember { mutableStateOf((current as? Avatar.Emoji)?.content ?: "") }
    val pickedUri = remember { mutableStateOf<Uri?>(null) }

    // Without a usable crop result the picked image is stored unchanged
    val onCropFailed: () -> Unit = remember(context, scope, onChange) {
        {
            val uri = pickedUri.value
            if (uri != null) {
                scope.launch {
                    // The file is named by the current time in milliseconds, so each uncropped
                    // fallback copy gets a new file.
                    val target = File(File(context.filesDir, "avatars"), "${System.currentTimeMillis()}.png")
                    val copied = withContext(Dispatchers.IO) {
                        // If the resolver returns no stream, the use block never runs, the
                        // expression is null, copied is false, and onChange is not called.
                        context.contentResolver.openInputStream(uri)?.use { input ->
                            target.outputStream().use { out -> input.copyTo(out) }
                        } != null
                    }
                    if (copied) {
                        onChange(Avatar.Image(target.absolutePath))
                    }
                }
            }
        }
    }

    // Stores the cropped image as this dialog's avatar file and drops the previous image
    val onCropResult: (Uri?) -> Unit = remember(current, context, onChange, scope) {
        { uri ->
            if (uri != null) {
                scope.launch {
                    // Cropped results go to the session's own file name under the avatars
                    // directory.
                    val target = File(File(context.filesDir, "avatars"), "$sessionId.png")
                    val copied = withContext(Dispatchers.IO) {
                        context.contentResolver.openInputStream(uri)?.use { input ->
                            target.outputStream().use { out -> input.copyTo(out) }
                        } != null
                    }
                    if (copied) {
                        val previous = current as? Avatar.Image
                        // The old file is deleted only when its path differs from the target,
                        // because a re-crop in the same session overwrites that same file, which
                        // must survive. current is a remember key, so once the caller passes the
                        // new avatar back, later crops compare against it.
                        if (previous != null && previous.path != target.absolutePath) {
                            withContext(Dispatchers.IO) { File(previous.path).delete() }
                        }
                        onChange(Avatar.Image(target.absolutePath))
                    }
                }
            }
        }
    }
    // Cancelling the crop leaves the current avatar and pickedUri untouched.
    val onCropCancelled: () -> Unit = remember { {} }

    // Passed to the crop intent as the aspectX and aspectY extras, asking for a square crop.
    val aspectRatio = Pair(1, 1)
    val avatarsDir = File(context.filesDir, "avatars")
    // The directory is created during composition, before any copy writes into it, and the check
    // repeats on each recomposition.
    if (!avatarsDir.exists()) {
        avatarsDir.mkdirs()
    }

    val cropContext = LocalContext.current
    val cropOutputPath = rememberSaveable { mutableStateOf<String?>(null) }
    // Holds the uri sent to the crop activity, so a RESULT_OK with no data still has an image to
    // copy. It is cleared before dispatch so each result uses it only once.
    val cropSource = remember { mutableStateOf<Uri?>(null) }
    val cropLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        remember(onCropResult, onCropFailed) {
            { result: ActivityResult ->
                val source = cropSource.value
                cropSource.value = null
                when (result.resultCode) {
                    // For example, a crop app that returns RESULT_OK with a null data Intent
                    // causes the original picked uri to be copied into the session file.
                    Activity.RESULT_OK -> onCropResult(result.data?.data ?: source)
                    Activity.RESULT_CANCELED -> onCropCancelled()
                    else -> onCropFailed()
                }
            }
        }
    )
    // Builds an implicit crop intent with read permission granted on the uri. If no activity
    // resolves it, the uncropped fallback runs at once and synchronously reads pickedUri.
    val startCrop: (Uri) -> Unit = remember(cropContext, cropLauncher, avatarsDir) {
        { uri ->
            cropOutputPath.value = File(avatarsDir, "crop_${System.currentTimeMillis()}.png").absolutePath
            cropSource.value = uri
            val intent = Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("aspectX", aspectRatio.first)
                .putExtra("aspectY", aspectRatio.second)
            if (intent.resolveActivity(cropContext.packageManager) != null) {
                cropLauncher.launch(intent)
            } else {
                onCropFailed()
            }
        }
    }

    // GetContent delivers null when the user backs out; nothing changes in that case.
    val imagePickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        remember(startCrop) {
            { uri: Uri? ->
                if (uri != null) {
                    // pickedUri must be set before startCrop runs, because the path with no crop
                    // app reads it immediately.
                    pickedUri.value = uri
                    startCrop(uri)
                }
            }
        }
    )

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = {
                    val emoji = emojiInput.value.trim()
                    if (emoji.isNotEmpty()) {
                        onChange(Avatar.Emoji(emoji))
                    }
                }
            ) {
                Text(text = stringResource(R.string.action_save))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(R.string.action_cancel))
            }
        },
        title = {
            Text(text = "Avatar")
        },
        text = {
            Column {
                OutlinedTextField(
                    value = emojiInput.value,
                    onValueChange = { emojiInput.value = it },
                    singleLine = true
                )
                TextButton(onClick = { imagePickerLauncher.launch("image/*") }) {
                    Text(text = "Image")
                }
                // Remove is hidden when there is already no avatar. It reports Avatar.None and
                // leaves any image file on disk.
                if (current !is Avatar.None) {
                    TextButton(onClick = { onChange(Avatar.None) }) {
                        Text(text = "Remove")
                    }
                }
            }
        }
    )
}
