@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package m0

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.material3.fromToken
import androidx.compose.material3.tokens.ColorSchemeKeyTokens

// Join: material3's LocalColorScheme.
object w0_2 {
    @JvmField val a: ProvidableCompositionLocal<ColorScheme> = LocalColorScheme

    /** The current colour scheme's colour for a colour key (R8-unboxed: the key's ordinal + 1), packed. */
    @JvmStatic
    fun e(token: Int, composer: Composer): Long =
        composer.consume(LocalColorScheme).fromToken(ColorSchemeKeyTokens.entries[token - 1]).value.toLong()
}
