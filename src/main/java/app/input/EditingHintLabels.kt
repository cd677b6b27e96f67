package app.input

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The close button's icon of the "editing a message" hint row (ScreenLambda case 6). */
val editingHintCloseContent: @Composable () -> Unit = { Icon(Icons.Filled.Close, contentDescription = null) }
