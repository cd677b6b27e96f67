package app.chat3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The message list's last item: a gap below the newest message. */
val chatBottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }
