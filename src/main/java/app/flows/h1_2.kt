package app.flows

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardCapitalization

/**
 * Join: KeyboardOptions(capitalization) as the compiled-form files build it, with the constructor's
 * default mask; a set bit takes the parameter's default. Only the capitalization (bit 0) is given by
 * callers: -1 unspecified, 0 none, 1 characters, 2 words, 3 sentences.
 */
fun h1_2(capitalization: Int, mask: Int): KeyboardOptions =
    if (mask and 1 != 0) {
        KeyboardOptions.Default
    } else {
        KeyboardOptions(
            capitalization = when (capitalization) {
                0 -> KeyboardCapitalization.None
                1 -> KeyboardCapitalization.Characters
                2 -> KeyboardCapitalization.Words
                3 -> KeyboardCapitalization.Sentences
                else -> KeyboardCapitalization.Unspecified
            }
        )
    }
