package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/** A settings card (ProviderFormContent kind 3's system prompt card): [PaddedCard] around compiled-form [content]. */
@Composable
fun SettingsCard(content: (Composer, Int) -> Any?) {
    PaddedCard { content(currentComposer, 0) }
}
