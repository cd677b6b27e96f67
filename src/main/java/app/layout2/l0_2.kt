@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_RECEIVER_TYPE")

package app.layout2

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.runtime.Composer
import p0.runComposable

// Join: WindowInsetsHolder.current() under its R8 name; `f` is its statusBars insets.
object l0_2 {
    @JvmStatic
    fun e(composer: Composer): WindowInsetsHolder = composer.runComposable(0) { WindowInsetsHolder.current() }
}

val WindowInsetsHolder.f: WindowInsets get() = statusBars
