/*
 * Provides a debug screen for editing color overrides keyed by token name, kept as separate light
 * and dark maps of hex strings. debugThemeScreen loads both maps from ThemeStudioStore once and
 * lists the union of their keys as rows built by themeModeSection. Each edit replaces a whole map
 * in Compose state, so the rows and the themePreview cards recompose. A swatch tap opens
 * themeColorItem, whose three alphaSlider rows build a new hex that flows back through the same
 * light or dark callback. Save, import, export and reset are reached through a bottom sheet of
 * iconLabelButton rows and two dialogs, and saving writes both maps back to the store.
 */
@file:JvmName("DebugThemeComponentsKt")
@file:JvmMultifileClass

package com.jaltaRix.carter.debug.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import app.debug.ActionLambda
import app.theme.AppTheme
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.jaltaRix.carter.R
import components.ScreenTopBar
import components.SectionCard
import theme.ThemeStudioStore
import theme.ThemeUtils
import theme.rememberThemeReloader

/** Dialog that edits a single color through red, green and blue sliders. */
@Composable
private fun themeColorItem(
    label: String,
    hex: String,
    onChange: (String) -> Unit,
    onClick: () -> Unit,
) {
    // A hex that ThemeUtils cannot parse starts the picker at black instead of failing.
    val colors = ThemeUtils.parseColor(hex) ?: Color.Black
    // Channels are converted from 0..1 floats to 0..255 ints by truncation, so a red of 1.0
    // becomes 255. Because remember has no key, these values are read from hex only when the
    // dialog enters composition, and later changes to hex do not reset them.
    var r by remember { mutableStateOf((colors.red * 255).toInt()) }
    var g by remember { mutableStateOf((colors.green * 255).toInt()) }
    var b by remember { mutableStateOf((colors.blue * 255).toInt()) }

    // Alpha is fixed at 255, so the preview strip and the emitted hex are always opaque, whatever
    // alpha the incoming hex had.
    val argb = Color(r, g, b, 255)

    // Confirming only reports the new hex through onChange, with two uppercase hex digits per
    // channel, so r=255, g=128, b=0 gives "#FF8000". Closing the dialog is left to the caller, and
    // both dismissing and Cancel call onClick.
    AlertDialog(
        onDismissRequest = onClick,
        confirmButton = {
            TextButton(onClick = { onChange("#%02X%02X%02X".format(r, g, b)) }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onClick) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        title = { Text(label) },
        text = {
            Column {
                // Full-width strip that shows the color currently built from the three sliders and
                // recomposes on every slider move.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(40.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(argb),
                )
                Spacer(modifier = Modifier.height(12.dp))
                // Each slider writes straight into its own channel state, so a hex string is only
                // produced when OK is pressed.
                alphaSlider(label = "R", value = r, argb = 0xFFFF0000.toInt(), onChange = { r = it })
                alphaSlider(label = "G", value = g, argb = 0xFF00FF00.toInt(), onChange = { g = it })
                alphaSlider(label = "B", value = b, argb = 0xFF0000FF.toInt(), onChange = { b = it })
            }
        },
    )
}

/** One token row with a light and a dark hex field; tapping a swatch opens the color picker. */
@Composable
private fun themeModeSection(
    label: String,
    current: String,
    mode: String,
    onSelectLight: (String) -> Unit,
    onSelectDark: (String) -> Unit,
) {
    // Tracks which picker is open. Null shows none, and "light" or "dark" shows the dialog for
    // that side, so each row has at most one picker open.
    var selectedMode by remember { mutableStateOf<String?>(null) }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.width(120.dp),
            style = MaterialTheme.typography.bodySmall,
        )

        // Typed text goes up unvalidated through onSelectLight, so the map can hold a string
        // ThemeUtils cannot parse, and the swatch then falls back to transparent.
        OutlinedTextField(
            value = current,
            onValueChange = onSelectLight,
            modifier = Modifier.weight(1f),
            textStyle = MaterialTheme.typography.bodySmall,
            placeholder = { Text("light") },
            leadingIcon = {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(ThemeUtils.parseColor(current) ?: Color.Transparent)
                        .clickable { selectedMode = "light" },
                )
            },
            singleLine = true,
        )

        Spacer(modifier = Modifier.width(8.dp))

        // Works like the light field but is bound to the dark hex held in mode and reports through
        // onSelectDark.
        OutlinedTextField(
            value = mode,
            onValueChange = onSelectDark,
            modifier = Modifier.weight(1f),
            textStyle = MaterialTheme.typography.bodySmall,
            placeholder = { Text("dark") },
            leadingIcon = {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .clip(CircleShape)
                        .background(ThemeUtils.parseColor(mode) ?: Color.Transparent)
                        .clickable { selectedMode = "dark" },
                )
            },
            singleLine = true,
        )
    }

    // The dialog is emitted after the Row, not inside it. Confirming forwards the new hex and then
    // clears selectedMode, while cancel only clears it.
    when (selectedMode) {
        "light" -> {
            themeColorItem(
                label = "$label (light)",
                hex = current,
                onChange = {
                    onSelectLight(it)
                    selectedMode = null
                },
                onClick = { selectedMode = null },
            )
        }
        "dark" -> {
            themeColorItem(
                label = "$label (dark)",
                hex = mode,
                onChange = {
                    onSelectDark(it)
                    selectedMode = null
                },
                onClick = { selectedMode = null },
            )
        }
    }
}

/**
 * Full-width tappable row of an icon and a label, used for each entry of the bottom sheet.
 */
@Composable
private fun iconLabelButton(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding so the padded area also takes taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = label,
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/** Slider for one 0..255 color channel, tinted with [argb]. */
@Composable
private fun alphaSlider(
    label: String,
    value: Int,
    argb: Int,
    onChange: (Int) -> Unit,
) {
    // The fixed 24 dp label and 36 dp value columns give the weighted slider the same width in
    // each of the three rows.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = label,
            modifier = Modifier.width(24.dp),
            style = MaterialTheme.typography.labelLarge,
        )

        // The Int value is widened to Float for the slider, and moves are truncated back with
        // toInt, so 127.9 reports 127. The 0f..255f range keeps the result within 0..255.
        Slider(
            value = value.toFloat(),
            onValueChange = { onChange(it.toInt()) },
            modifier = Modifier.weight(1f),
            valueRange = 0f..255f,
            colors = SliderDefaults.colors(
                thumbColor = Color(argb),
                activeTrackColor = Color(argb).copy(alpha = 0.6f),
            ),
        )

        // Shows the channel as a right-aligned decimal number, such as 255.
        Text(
            text = value.toString(),
            modifier = Modifier.width(36.dp),
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

/**
 * Holds the light and dark override maps and the flags for the sheet and dialogs. Every save,
 * import, export and reset goes through ThemeStudioStore or the export action.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun debugThemeScreen(
    onBack: () -> Unit,
) {
    val context = LocalContext.current

    // Light, dark, message and sheet state are kept both as MutableState objects and as delegated
    // vars. The export action below is handed the state objects themselves, while the rest of the
    // screen uses the vars.
    val lightState = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var lightColors by lightState
    val darkState = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
    var darkColors by darkState
    val messageState = remember { mutableStateOf<String?>(null) }
    var message by messageState
    var importText by remember { mutableStateOf("") }
    var showImport by remember { mutableStateOf(false) }
    // Obtained here and invoked only by the sheet's Save entry, after the maps are written.
    val reloadTheme = rememberThemeReloader()

    // Keyed on Unit, so the stored maps are loaded once when the screen enters composition. Until
    // then both maps are empty and no token rows are shown.
    LaunchedEffect(Unit) {
        lightColors = ThemeStudioStore.loadLight(context)
        darkColors = ThemeStudioStore.loadDark(context)
    }

    // showSheet controls the ModalBottomSheet, and its state object is also passed to the export
    // action.
    val sheetState = remember { mutableStateOf(false) }
    var showSheet by sheetState
    // The export puts the override file's JSON on the clipboard.
    val clipboard = LocalClipboardManager.current
    // Set by the sheet's Reset entry; the reset itself waits for the confirm dialog.
    var showResetConfirm by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .padding(WindowInsets.statusBars.asPaddingValues()),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The top bar's check action saves both maps and shows the saved message but, unlike
            // the sheet's Save entry, does not call reloadTheme.
            ScreenTopBar(
                title = stringResource(R.string.debug_theme_title),
                onBack = onBack,
                actions = {
                    IconButton(onClick = {
                        ThemeStudioStore.save(context, lightColors, darkColors)
                        message = context.getString(R.string.debug_theme_saved)
                    }) {
                        Icon(imageVector = Icons.Filled.Check, contentDescription = null)
                    }
                },
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
            ) {
                Spacer(modifier = Modifier.height(8.dp))
                // The keys of both maps are joined as a set, so a token present in both appears
                // once, with light keys first. A side with no entry shows an empty field via
                // orEmpty. Each edit builds a new map with the key added or replaced, and
                // assigning it to the state triggers recomposition. For example, editing "primary"
                // on the dark side leaves lightColors unchanged.
                SectionCard {
                    (lightColors.keys + darkColors.keys).forEach { key ->
                        themeModeSection(
                            label = key,
                            current = lightColors[key].orEmpty(),
                            mode = darkColors[key].orEmpty(),
                            onSelectLight = { lightColors = lightColors + (key to it) },
                            onSelectDark = { darkColors = darkColors + (key to it) },
                        )
                    }
                }
                Spacer(modifier = Modifier.height(12.dp))
                SectionCard {
                    themePreview(name = "light", colors = lightColors)
                    Spacer(modifier = Modifier.height(8.dp))
                    themePreview(name = "dark", colors = darkColors)
                }
                Spacer(modifier = Modifier.height(12.dp))
                // Read into a local because message is a delegated var and cannot be smart-cast.
                // The text stays until an import or reset clears it or another action replaces it.
                val currentMessage = message
                if (currentMessage != null) {
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = currentMessage,
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // Keeps the last items clear of the floating button.
                Spacer(modifier = Modifier.height(96.dp))
            }
        }

        // Aligned to the Box's bottom-end corner, on top of the scrolling column; it only opens
        // the sheet.
        FloatingActionButton(
            onClick = { showSheet = true },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(20.dp),
        ) {
            Icon(imageVector = Icons.Filled.MoreVert, contentDescription = null)
        }

        if (showSheet) {
            ModalBottomSheet(
                onDismissRequest = { showSheet = false },
                containerColor = MaterialTheme.colorScheme.background,
            ) {
                // Saves both maps, calls reloadTheme with the context, sets the saved message and
                // closes the sheet, in that order.
                iconLabelButton(
                    icon = Icons.Filled.Check,
                    label = stringResource(R.string.debug_theme_save),
                    onClick = {
                        ThemeStudioStore.save(context, lightColors, darkColors)
                        reloadTheme(context)
                        message = context.getString(R.string.debug_theme_saved)
                        showSheet = false
                    },
                )
                // Import and Reset close the sheet and raise their own dialog flag instead of
                // acting at once.
                iconLabelButton(
                    icon = Icons.Filled.Add,
                    label = "Import",
                    onClick = {
                        showImport = true
                        showSheet = false
                    },
                )
                // The export action gets a lambda that puts a string on the clipboard as an
                // AnnotatedString. It also gets the context and the sheet, light, dark and message
                // state holders, rather than their current values.
                iconLabelButton(
                    icon = Icons.Filled.Share,
                    label = stringResource(R.string.debug_theme_export),
                    onClick = ActionLambda(
                        { payload: String -> clipboard.setText(AnnotatedString(payload)) },
                        context, sheetState, lightState, darkState, messageState,
                    ),
                )
                iconLabelButton(
                    icon = Icons.Filled.Refresh,
                    label = "Reset",
                    onClick = {
                        showResetConfirm = true
                        showSheet = false
                    },
                )
            }
        }
    }

    // importText is remembered at screen level, so text typed earlier is still in the field when
    // the dialog is reopened.
    if (showImport) {
        // On OK, a null from ThemeStudioStore.parse shows the error message and keeps both maps.
        // Otherwise the pair's first map replaces the light overrides, its second replaces the
        // dark ones, and the message is cleared. The dialog closes in either case, and nothing is
        // saved until a save action runs.
        AlertDialog(
            onDismissRequest = { showImport = false },
            confirmButton = {
                TextButton(onClick = {
                    val imported = ThemeStudioStore.parse(importText)
                    if (imported == null) {
                        message = context.getString(R.string.debug_theme_error)
                    } else {
                        lightColors = imported.first
                        darkColors = imported.second
                        message = null
                    }
                    showImport = false
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showImport = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text("Import") },
            text = {
                OutlinedTextField(
                    value = importText,
                    onValueChange = { importText = it },
                    modifier = Modifier.fillMaxWidth(),
                )
            },
        )
    }

    // Confirming resets the store and empties both maps, so the token list becomes empty. Cancel
    // or dismiss only hides the dialog.
    if (showResetConfirm) {
        AlertDialog(
            onDismissRequest = { showResetConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    ThemeStudioStore.reset(context)
                    lightColors = emptyMap()
                    darkColors = emptyMap()
                    message = null
                    showResetConfirm = false
                }) {
                    Text(stringResource(android.R.string.ok))
                }
            },
            dismissButton = {
                TextButton(onClick = { showResetConfirm = false }) {
                    Text(stringResource(android.R.string.cancel))
                }
            },
            title = { Text("Reset") },
            text = { Text("Remove all color overrides?") },
        )
    }
}

/** Small card that previews [colors] applied on top of the app's light or dark color scheme. */
@Composable
private fun themePreview(name: String, colors: Map<String, String>) {
    // Any name other than "dark" selects the light scheme.
    val style = if (name == "dark") {
        AppTheme.darkColors
    } else {
        AppTheme.lightColors
    }
    // Overrides are laid over the scheme for [name], so tokens absent from colors keep that
    // scheme's values.
    val scheme = ThemeUtils.applyOverrides(style, colors)
    // Paints the scheme's background with a primary swatch, a caption and a chip in
    // primaryContainer, so one card shows several overridden tokens together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(scheme.background)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(scheme.primary),
        )
        Spacer(modifier = Modifier.width(10.dp))
        Column {
            // Shows the raw override for the "primary" key, or "-" when the map has none, while
            // the swatch shows the resolved scheme color.
            Text(
                text = "primary / " + (colors["primary"] ?: "-"),
                color = scheme.onBackground,
                style = MaterialTheme.typography.bodySmall,
            )
            Text(
                text = stringResource(R.string.debug_theme_preview_sample),
                color = scheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(scheme.primaryContainer)
                .padding(horizontal = 10.dp, vertical = 6.dp),
        ) {
            Text(
                text = "OK",
                color = scheme.onPrimaryContainer,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
