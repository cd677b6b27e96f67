/*
 * Builds the debug dialog body, which is a note above a row of three buttons, plus a standalone
 * icon entry. Every control gets a DebugDialogAction holding the view model, the context and its
 * own integer code: 0 to 2 in the row and 3 for the icon. Button visuals come from shared content
 * objects in CrashDebugScreens and ChatScreenKt.
 */
package app.debug

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.chat4.ChatViewModel
import app.chat3.ChatScreenKt
import com.jaltaRix.carter.R
import app.lambda.z2_2

@Composable
internal fun DebugDialogContent(
    model: ChatViewModel,
    context: Context
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(R.string.debug_dialog_note),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // Keying remember on model and context reuses one action across recompositions and
            // builds a new one only when either changes.
            z2_2.i(
                onClick = remember(model, context) { DebugDialogAction(model, context, 0) },
                content = CrashDebugScreens.firstButtonContent
            )
            z2_2.i(
                onClick = remember(model, context) { DebugDialogAction(model, context, 1) },
                content = CrashDebugScreens.secondButtonContent
            )
            z2_2.i(
                onClick = remember(model, context) { DebugDialogAction(model, context, 2) },
                content = CrashDebugScreens.thirdButtonContent
            )
        }
    }
}

@Composable
internal fun DebugDialogIconContent(
    model: ChatViewModel,
    context: Context
) {
    // Code 3 is used only here, apart from the row's codes 0 to 2.
    z2_2.i(
        onClick = remember(model, context) { DebugDialogAction(model, context, 3) },
        content = ChatScreenKt.debugButtonContent
    )
}
