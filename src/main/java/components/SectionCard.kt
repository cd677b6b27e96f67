package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screens.PaddedCard

/** A card (the shared PaddedCard) whose [content] is laid out as a padded column. */
@Composable
fun SectionCard(content: @Composable ColumnScope.() -> Unit) = PaddedCard {
    Column(Modifier.padding(12.dp), content = content)
}
