package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

// Join: Modifier.focusRequester under its R8 name.
object a_2 {
    @JvmStatic
    fun a(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)
}
