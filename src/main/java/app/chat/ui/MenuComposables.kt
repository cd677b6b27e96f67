package app.chat.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.jaltaRix.carter.R

/** Labels and icons of the conversation row's menu (MenuContent action 0): rename, then delete. */
object MenuComposables {
    val firstItemText: @Composable () -> Unit = { Text(stringResource(R.string.rename)) }
    val firstItemIcon: @Composable () -> Unit = { Icon(Icons.Filled.Edit, contentDescription = null) }
    val secondItemText: @Composable () -> Unit = { Text(stringResource(R.string.delete)) }
    val secondItemIcon: @Composable () -> Unit = { Icon(Icons.Filled.Delete, contentDescription = null) }
}
