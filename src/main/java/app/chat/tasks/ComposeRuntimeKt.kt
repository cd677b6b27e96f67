@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.tasks

import p0.runComposable

// Join: the Compose runtime's top-level functions under the name compiled-form callers use.
object ComposeRuntimeKt {
    /** updateChangedFlags: the changed flags a restart lambda passes when it recomposes its function. */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    /** SideEffect(effect): runs [effect] after each successful composition. */
    @JvmStatic
    fun sideEffect(effect: Function0<*>, composer: androidx.compose.runtime.Composer) =
        composer.runComposable(0) { androidx.compose.runtime.SideEffect { effect() } }

    /** CompositionLocalProvider(value, content). */
    @JvmStatic
    fun provideLocal(value: androidx.compose.runtime.ProvidedValue<*>, content: Any, composer: androidx.compose.runtime.Composer, changed: Int) =
        p0.d_2.a(value, content, composer, changed)
}
