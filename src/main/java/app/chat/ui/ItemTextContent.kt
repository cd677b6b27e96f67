/*
 * Composable body for one lazy-list item. It passes titleRes with the composer to i8.g_2.M, then
 * hands that result, a modifier with 20 dp horizontal and 8 dp vertical padding, and values read
 * from two composition locals to m0.d7_2.b.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import m0.o
import m0.s

class ItemTextContent(
    val titleRes: Int,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        i: Int,
    ) {
        // The body is skipped only when the flag bits under mask 0x11 equal 16 and the composer
        // reports it may skip; skipToGroupEnd then keeps the earlier output.
        if ((i and 0x11) != 16 || !composer.skipping) {
            val s = i8.g_2.M(titleRes, composer)
            val modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
            val style = (composer.consume(m0.i7_2.a) as m0.h7_2).o
            m0.d7_2.b(
                s,
                modifier,
                (composer.consume(m0.w0_2.a) as m0.u0_2).s,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                style,
                composer,
                0x30,
                0,
                0xfff8,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
