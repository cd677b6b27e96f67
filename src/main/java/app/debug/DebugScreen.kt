/*
 * Lays out a full-screen debug page with a top bar and a scrolling column holding three cards: a
 * dialog card fed by the view model, a popup test card and a reuse test card. The screen owns six
 * remembered states and hands them down, and the child content may write to them. The two dialogs
 * drawn after the column read alertMessage and textPopupContent to decide whether they appear.
 */
package app.debug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat4.ChatViewModel
import app.state.rememberLauncher
import app.ui.screens.AlertTextDialog
import app.ui.screens.PaddedCard
import app.ui.screens.ScreenTopBar
import com.jaltaRix.carter.R

@Composable
fun DebugScreen(
    onBack: () -> Unit,
    viewModel: ChatViewModel,
) {
    // Context is resolved once here and passed to the dialog content and every test entry below.
    val context = LocalContext.current
    val launcher = rememberLauncher()
    // These states are remembered so they survive recomposition, and they live here so several
    // children and the trailing dialogs share one copy of each.
    val firstPopupVisible = remember { mutableStateOf(false) }
    val secondPopupVisible = remember { mutableStateOf(false) }
    val reuseInProgress = remember { mutableStateOf(false) }
    // An empty string means no text popup is shown.
    val textPopupContent = remember { mutableStateOf("") }
    val popupPayload = remember { mutableStateOf<Any?>(null) }
    // Null means no alert, and any non-null message opens the alert dialog below.
    val alertMessage = remember { mutableStateOf<String?>(null) }

    // Status bar insets become top padding so the top bar is not drawn under the status bar.
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background, RectangleShape)
                .padding(WindowInsets.statusBars.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ScreenTopBar(title = stringResource(R.string.debug_dialog_test_screen), onBack = onBack)
        HorizontalDivider(thickness = 0.5.dp, color = MaterialTheme.colorScheme.outlineVariant)
        // Vertical scrolling lets the cards grow past the screen height.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.debug_dialog_section),
                style = MaterialTheme.typography.titleMedium,
            )
            PaddedCard {
                DebugDialogContent(viewModel, context)
            }
            Text(
                text = stringResource(R.string.debug_dialog_test_section_popups),
                style = MaterialTheme.typography.titleMedium,
            )
            // The Boolean, String and String? states are cast to MutableState<Any?> to fit the
            // shared parameter list, and popupPayload already has that type. The returned content
            // is invoked in place with the current composer and 0.
            PaddedCard {
                // The "Open tests" button (kind 1) starts the popup tests below over.
                @Suppress("UNCHECKED_CAST")
                DebugTestContent(
                    context,
                    firstPopupVisible as MutableState<Any?>,
                    alertMessage as MutableState<Any?>,
                    secondPopupVisible as MutableState<Any?>,
                    popupPayload,
                    textPopupContent as MutableState<Any?>,
                    1,
                ).invoke(currentComposer, 0)
                // Kind 0 gets the very same state objects as the kind 1 entry above, so a write
                // through either one is seen by both and by the dialogs.
                @Suppress("UNCHECKED_CAST")
                DebugTestContent(
                    context,
                    firstPopupVisible as MutableState<Any?>,
                    alertMessage as MutableState<Any?>,
                    secondPopupVisible as MutableState<Any?>,
                    popupPayload,
                    textPopupContent as MutableState<Any?>,
                    0,
                ).invoke(currentComposer, 0)
            }
            Text(
                text = stringResource(R.string.debug_test_reuse),
                style = MaterialTheme.typography.titleMedium,
            )
            PaddedCard {
                // Kind 0 of the reuse test, given the in-progress flag and the launcher.
                @Suppress("UNCHECKED_CAST")
                ComposeLambdaWrapper(context, reuseInProgress, launcher, 0).invoke(currentComposer, 0)
            }
            Spacer(Modifier.height(24.dp))
        }
    }

    // Confirm and dismiss both reset the message to null, which removes the dialog on the next
    // recomposition.
    alertMessage.value?.let { message ->
        AlertTextDialog(
            text = message,
            confirmText = stringResource(R.string.action_ok),
            onDismiss = { alertMessage.value = null },
            onConfirm = { alertMessage.value = null },
        )
    }
    if (textPopupContent.value.isNotEmpty()) {
        // The title is the first 40 characters, so a 100-character message shows characters 1 to
        // 40 as the title and the whole text as the body. Clearing to the empty string hides it.
        AlertTextDialog(
            text = textPopupContent.value,
            title = textPopupContent.value.take(40),
            confirmText = stringResource(R.string.action_ok),
            onDismiss = { textPopupContent.value = "" },
            onConfirm = { textPopupContent.value = "" },
        )
    }
}
