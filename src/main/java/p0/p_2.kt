@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalComposeApi::class)

package p0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.State

// Join: the compiled-form files name the Compose runtime by its R8 names.
typealias l_2 = Composer
typealias p_2 = Composer
typealias t0_2<T> = MutableState<T>
typealias e2_2<T> = State<T>
typealias n0_2 = Any

fun Composer.B(): Boolean = skipping
fun Composer.P() = skipToGroupEnd()
val Composer.P: Int get() = compoundKeyHash
val Composer.O: Boolean get() = inserting
fun Composer.V(key: Int) = startReplaceGroup(key)

/** end(isNode): closes the node opened by [Z], or the group opened by [V]. */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.Z() = startReusableNode()
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.i0() = useNode()
fun Composer.K(): Any? = rememberedValue()
fun Composer.f0(value: Any?) = updateRememberedValue(value)
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
/** changed(Boolean) and changed(Int): whether the value differs from the one of the last composition. */
fun Composer.g(value: Boolean): Boolean = changed(value)
fun Composer.d(value: Int): Boolean = changed(value)
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

/** MutableState.setValue(v), the Java accessor form the compiled-form files call. */
fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

/** Runs composable [content] with this composer from a plain function, as compiled-form callers do. */
@Suppress("UNCHECKED_CAST")
fun <R> Composer.runComposable(changed: Int, content: @androidx.compose.runtime.Composable () -> R): R =
    (content as (Composer, Int) -> R)(this, changed)

/** startRestartGroup(key): opens the restartable group of a compiled-form composable. */
fun Composer.X(key: Int): Composer = startRestartGroup(key)

/** endRestartGroup(): closes the group opened by [X]; null when the body read no state. */
fun Composer.t(): ScopeUpdateScope? = endRestartGroup()

/** changed(Long) and changed(Float): whether the value differs from the one of the last composition. */
fun Composer.e(value: Long): Boolean = changed(value)
fun Composer.c(value: Float): Boolean = changed(value)

/** startDefaults(), endDefaults() and defaultsInvalid: the group around a composable's default arguments. */
fun Composer.R() = startDefaults()
fun Composer.q() = endDefaults()
fun Composer.z(): Boolean = defaultsInvalid

/** updateScope(block): the restart lambda the runtime calls to recompose the closed group. Write-only. */
@Suppress("UNCHECKED_CAST")
var ScopeUpdateScope.d: Any?
    get() = null
    set(block) = updateScope(block as (Composer, Int) -> Unit)

/** provides(value): the value a CompositionLocalProvider gives this local. */
fun <T> ProvidableCompositionLocal<T>.a(value: T): ProvidedValue<T> = provides(value)
