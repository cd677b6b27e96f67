package j2

import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.TextUnit

// Join: Placeholder under its R8 name, and its constructor as the compiled-form files call it.
typealias v_2 = Placeholder

/** A placeholder of [width] by [height] in a line of text, centred on the text. */
fun v_2(width: TextUnit, height: TextUnit): Placeholder = Placeholder(width, height, PlaceholderVerticalAlign.TextCenter)
