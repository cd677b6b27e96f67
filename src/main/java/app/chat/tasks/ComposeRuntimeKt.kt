@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.tasks

// Join: the Compose runtime's top-level functions under the name compiled-form callers use.
object ComposeRuntimeKt {
    /** updateChangedFlags: the changed flags a restart lambda passes when it recomposes its function. */
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
}
