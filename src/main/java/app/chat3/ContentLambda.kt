/*
 * Dispatches on kind to one of eight composable or callback bodies. Each body casts its payload
 * and the invoke arguments it needs, so a value of the wrong type throws ClassCastException. Kinds
 * 0, 2 and 7 test the flags from the third argument as given. Kinds 3, 4 and 6 first fill bits 1–2
 * from composer.f of the first argument. Kind 5 forwards a Throwable to a DispatchLambda, and any
 * other kind does nothing.
 */
package app.chat3

import android.content.Context
import android.os.Build
import app.cards.StorageCardLambdas
import app.chat.ui.DispatchLambda
import app.richtext.CardDefaults
/* Waits with kind 8 (kotlinx.coroutines internals):
import app.richtext.ChannelElementLambda
*/
import app.richtext.InlinePalette
import app.richtext.TableBlock as MarkdownTable
import app.richtext.FormulaBlock as MathFormula
import app.richtext.Table
import app.richtext.TextStyleHolder
import app.storage.StorageAccessClick
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ProviderConfig
import app.lambda.d7_2
import app.lambda.h7_2
import app.lambda.i7_2
import app.lambda.z2_2
import p0.*
import m0.*
import y.*
import app.lambda.*
import o2.n

/**
 * Composable content lambdas and coroutine cancellation handlers, selected by kind.
 */
class ContentLambda(private val kind: Int, private val payload: Any?) : Function3<Any?, Any?, Any?, Any?> {
    /* Waits with kind 9 (kotlinx.coroutines Mutex internals):
    constructor(mutex: r7.c_2, owner: r7.b_2) : this(9, mutex)
    */

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val p = payload as ProviderConfig
                val c = second as p0.l_2
                // (f and 0x11) == 16 holds only when bit 0x10 is set and bit 0x01 is clear: f = 16
                // passes, while f = 17 or 0 does not.
                val f = third as Int
                // Skip when the composer reports that nothing changed.
                if ((f and 0x11) == 16 && (c as p0.p_2).B()) {
                    (c as p0.p_2).P()
                } else {
                    val name = p.name
                    val modifier = androidx.compose.foundation.layout.b_2.k(b1.n_2.a, 8f, 12f, 0.0f, 6f, 4)
                    val composer = c as p0.p_2
                    val style = (composer.k(i7_2.a) as h7_2).o
                    d7_2.b(name, modifier, (composer.k(m0.w0_2.a) as m0.u0_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, style,
                        c, 48, 0, 65528)
                }
                return Unit
            }
            1 -> {
                // Kind 1 reads only the second argument and tests no flags, so it always emits its
                // container; a null payload leaves that container with nothing invoked inside.
                val p = payload as Function2<Any?, Any?, Any?>?
                val composer = second as p0.l_2
                val modifier = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f), 12f, 6f)
                val measurePolicy = x.s_2.a(x.j.c, b1.b_2.u, composer, 0)
                val impl = composer as p0.p_2
                val keyHash = impl.P
                val locals = impl.m()
                val materialized = b1.a_2.c(modifier, composer)
                val factory = a2.k_2.b
                impl.Z()
                if (impl.O) {
                    impl.l(factory)
                } else {
                    impl.i0()
                }
                p0.d_2.X(measurePolicy, composer, a2.k_2.f)
                p0.d_2.X(locals, composer, a2.k_2.e)
                val setKeyHash = a2.k_2.g
                if (impl.O || impl.K() != keyHash) {
                    p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                }
                p0.d_2.X(materialized, composer, a2.k_2.d)
                // Whichever branch runs, impl.V is called once with its own constant and
                // impl.p(false) once below; the final impl.p(true) follows the earlier impl.Z().
                if (p == null) {
                    impl.V(1108031897)
                } else {
                    impl.V(-379899032)
                    p.invoke(composer, 0)
                }
                impl.p(false)
                impl.p(true)
            }
            2 -> {
                val h = payload as TextStyleHolder
                val comp = second as p0.l_2
                val flags = third as Int
                // Same test as kind 0; h.content receives 0 as its flags, not the incoming flags.
                if ((flags and 0x11) == 16 && (comp as p0.p_2).B()) {
                    (comp as p0.p_2).P()
                } else {
                    h.content.invoke(comp, 0)
                }
                return Unit
            }
            3 -> {
                val defaults = payload as CardDefaults
                val latex = first as String
                val composer = second as p0.l_2
                var flags = third as Int
                // When bits 1–2 are both clear, they are set from composer.f(latex): 4 if it
                // returns true, 2 otherwise. A caller that already set either bit keeps it.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as p0.p_2).f(latex)) 4 else 2)
                }
                // (flags and 0x13) == 18 needs bits 0x10 and 0x02 set and 0x01 clear. For example,
                // incoming 16 with f false becomes 18 and may skip; with f true it becomes 20,
                // masks to 16 and always draws.
                if ((flags and 0x13) == 18 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val mathEnabled = defaults.mathEnabled
                    val impl = composer as p0.p_2
                    // With math off, the raw latex string goes to d7_2.b as text; the two branches
                    // pass different constants to impl.V.
                    if (mathEnabled) {
                        impl.V(129190286)
                        // flags and 0xe passes bits 1–3 on and drops 0x01 and 0x10.
                        MathFormula(latex, impl, flags and 0xe)
                        impl.p(false)
                    } else {
                        impl.V(129191975)
                        d7_2.b(latex, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, impl, flags and 0xe,
                            0, 131070)
                        impl.p(false)
                    }
                }
                return Unit
            }
            4 -> {
                val palette = payload as InlinePalette
                val table = first as Table
                val composer = second as p0.l_2
                var flags = third as Int
                // Same bit filling and skip test as kind 3, keyed on the table object.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as p0.p_2).f(table)) 4 else 2)
                }
                if ((flags and 0x13) == 18 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    MarkdownTable(table, palette, composer, flags and 0xe)
                }
                return Unit
            }
            5 -> {
                val fn = payload as DispatchLambda
                // first must be a Throwable; the other two arguments are ignored and control falls
                // through to the final return.
                fn.invoke(first as Throwable)
            }
            6 -> {
                val ctx = payload as Context
                val scope = first as y.c_2
                val composer = second as p0.l_2
                val flags = third as Int
                val changed = if ((flags and 6) == 0) flags or (if ((composer as p0.p_2).f(scope)) 4 else 2) else flags
                if ((changed and 0x13) == 18 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val sdk = Build.VERSION.SDK_INT
                    val isAllGranted = kotlin.run {
                        // Below API level 30 access counts as granted and no card is shown.
                        // runCatching turns any exception from isExternalStorageManager into
                        // false, which shows the card.
                        if (sdk >= 30) {
                            kotlin.runCatching { android.os.Environment.isExternalStorageManager() }.getOrDefault(false)
                        } else true
                    }
                    val impl = composer as p0.p_2
                    if (!isAllGranted) {
                        impl.V(280799436)
                        val modifier = androidx.compose.foundation.layout.c_2.d(b1.n_2.a, 1.0f)
                        // Bits 1–3 equal 4 only when composer.f(scope) set them; for example,
                        // changed = 20 gives 20 and 0xe = 4.
                        val scopeChanged = (changed and 0xe) == 4
                        // or does not short-circuit, unlike ||, so impl.h(ctx) is called even when
                        // scopeChanged is already true.
                        val invalid = impl.h(ctx) or scopeChanged
                        var onClick = impl.K()
                        // A new StorageAccessClick is built and stored with impl.f0 only when
                        // invalid is true or impl.K() returned p0.k_2.a; otherwise the object from
                        // impl.K() is reused.
                        if (invalid || onClick === p0.k_2.a) {
                            onClick = StorageAccessClick(scope, ctx)
                            impl.f0(onClick)
                        }
                        z2_2.c(androidx.compose.foundation.a_2.f(modifier, false, null, onClick as Function0<*>, 7), c0.e_2.b(12f),
                            z2_2.j((impl.k(m0.w0_2.a) as m0.u0_2).y, impl), null, StorageCardLambdas.content, impl, 196608)
                        impl.p(false)
                    } else {
                        // When access is granted, an impl.V/impl.p(false) pair still runs, with a
                        // constant that differs from the card branch.
                        impl.V(282627258)
                        impl.p(false)
                    }
                }
                return Unit
            }
            7 -> {
                val externalStorage2 = payload as p0.e2_2<*>
                val composer = second as p0.l_2
                val flags = third as Int
                if ((flags and 0x11) == 16 && (composer as p0.p_2).B()) {
                    (composer as p0.p_2).P()
                } else {
                    val modifier = androidx.compose.foundation.layout.b_2.k(androidx.compose.foundation.layout.c_2.d(b1.n_2.a,
                        1.0f), 0.0f, 12f, 0.0f, 4f, 5)
                    val rowPolicy = x.c1_2.b(x.j.e, b1.b_2.s, composer, 54)
                    val impl = composer as p0.p_2
                    val keyHash = impl.P
                    val locals = impl.m()
                    val materialized = b1.a_2.c(modifier, composer)
                    val factory = a2.k_2.b
                    impl.Z()
                    if (impl.O) {
                        impl.l(factory)
                    } else {
                        impl.i0()
                    }
                    p0.d_2.X(rowPolicy, composer, a2.k_2.f)
                    p0.d_2.X(locals, composer, a2.k_2.e)
                    val setKeyHash = a2.k_2.g
                    if (impl.O || impl.K() != keyHash) {
                        p0.z0_2.o(keyHash, impl, keyHash, setKeyHash)
                    }
                    p0.d_2.X(materialized, composer, a2.k_2.d)
                    val title = i8.g_2.M(R.string.mcp_external_servers, composer)
                    val titleStyle = (impl.k(i7_2.a) as h7_2).i
                    val titleWeight = o2.k_2.n
                    val primary = (impl.k(m0.w0_2.a) as m0.u0_2).a
                    val formatArgs = arrayOfNulls<Any>(1)
                    d7_2.b(title, null, primary, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 196608, 0, 65498)
                    // externalStorage2.value must be a List, else ClassCastException is thrown;
                    // with three entries formatArgs holds 3, and only the count string uses it.
                    formatArgs[0] = (externalStorage2.value as List<*>).size
                    val count = i8.g_2.N(R.string.mcp_count, formatArgs, composer)
                    val countStyle = (impl.k(i7_2.a) as h7_2).l
                    d7_2.b(count, null, (impl.k(m0.w0_2.a) as m0.u0_2).A, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, countStyle,
                        composer, 0, 0, 65530)
                    // Only impl.p(true) closes here, after the impl.Z() above; this kind calls
                    // impl.V nowhere.
                    impl.p(true)
                }
                return Unit
            }
            /* Kinds 8-10 are library internals: kotlinx.coroutines.channels.BufferedChannel's
               undelivered-element handler, kotlinx.coroutines.sync.MutexImpl's unlock and SemaphoreImpl's release.
            8 -> {
                val channel = payload as j7.m_2
                // Only a null first argument is accepted; any other value throws before the lambda
                // is built.
                if (first != null) {
                    throw ClassCastException()
                }
                return ChannelElementLambda(third, 5, channel)
            }
            9 -> {
                val mutex = payload as r7.c_2
                // The field h is cleared to null before e(null) is called on the same mutex.
                r7.c_2.h.set(mutex, null)
                mutex.e(null)
            }
            else -> {
                // Every kind not handled above, including negative ones, lands here.
                val semaphore = payload as r7.h_2
                semaphore.b()
            }
            */
            else -> Unit
        }
        // Kinds 1 and 5 return from here, as does any kind outside 0–7, such as 8 or -1.
        return Unit
    }
}
