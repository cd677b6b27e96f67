/*
 * Implements the card content as a three-argument function of card scope, composer and flags. Its
 * else path wraps two AssistantTitle variants (0 and 1) and a DialogContent into content values
 * through x0.f_2.b. It then gathers nine colors into a g2_2 and passes everything in one call to
 * m2_2.a.
 */
package app.chat.ui

import com.jaltaRix.carter.data.model.Assistant
import app.lambda.g2_2
import app.lambda.m2_2
import i1.*
import o0.*
import p0.*

/**
 * Content of one assistant's card. Skips recomposition when the composer allows it, otherwise
 * builds the three content parts and their colors and hands them on.
 */
internal class AssistantCardContent(
    private val assistant: Assistant,
    private val selected: Boolean,
) : Function3<x.u_2, p0.l_2, Int, Unit> {
    override fun invoke(cardScope: x.u_2, composer: p0.l_2, flags: Int) {
        // The mask test holds only when bit 16 of flags is set and bit 1 is clear: 48 and 17 gives
        // 16 and passes, while 17 and 17 gives 17 and fails; B() is consulted only after that
        // passes, because && short-circuits.
        if ((flags and 0x11) == 16 && (composer as p0.p_2).B()) {
            (composer as p0.p_2).P()
        } else {
            // Each content value gets its own fixed integer key; the title and subtitle differ
            // only in the second AssistantTitle argument.
            val titleContent = x0.f_2.b(
                -400290288,
                AssistantTitle(assistant, 0),
                composer,
            )
            val subtitleContent = x0.f_2.b(
                1573894284,
                AssistantTitle(assistant, 1),
                composer,
            )
            val dialogContent = x0.f_2.b(
                -80043221,
                DialogContent(selected, 0, 0.toByte()),
                composer,
            )

            // The first of the nine values handed to g2_2, which takes its colors by position.
            var containerColor = i1.w_2.f
            if ((0x1fe and 1) != 0) {
                containerColor = m0.w0_2.e(35, composer)
            }
            // After the container color come five colors looked up from o0.n_2.o to s; the last
            // three each combine an o0.n_2 value (b, c, d) with a looked-up color (l, m, n)
            // through i1.w_2.b.
            val colors = g2_2(
                containerColor,
                m0.w0_2.e(o0.n_2.o, composer),
                m0.w0_2.e(o0.n_2.p, composer),
                m0.w0_2.e(o0.n_2.q, composer),
                m0.w0_2.e(o0.n_2.r, composer),
                m0.w0_2.e(o0.n_2.s, composer),
                i1.w_2.b(o0.n_2.b, m0.w0_2.e(o0.n_2.l, composer)),
                i1.w_2.b(o0.n_2.c, m0.w0_2.e(o0.n_2.m, composer)),
                i1.w_2.b(o0.n_2.d, m0.w0_2.e(o0.n_2.n, composer)),
            )
            // The second slot gets null and both float slots get 0.0f; the composer and a fixed
            // integer follow the five values built above.
            m2_2.a(
                titleContent,
                null,
                subtitleContent,
                dialogContent,
                colors,
                0.0f,
                0.0f,
                composer,
                221190,
            )
        }
    }
}
