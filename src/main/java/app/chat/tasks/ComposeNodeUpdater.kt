@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat.tasks


// Join: the composer members compiled-form callers name by other names.
object ComposeNodeUpdater {
    /** Writes the compound key hash through [block] (p0.z0_2.o). */
    @JvmStatic
    fun <T> setCompositeKeyHash(remembered: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) =
        p0.z0_2.o(remembered, composer, value, block)
}

/** Composer.skipping. */
val Composer.isSkipping: Boolean get() = skipping

/** The composition's local map (currentCompositionLocalMap). */
fun Composer.currentMeasurePolicy() = currentCompositionLocalMap

/** rememberedValue(). */
fun Composer.nextSlot(): Any? = rememberedValue()

/** endNode(); the flag is the node end of the compiled form. */
@Suppress("UNUSED_PARAMETER")
fun Composer.endNode(isNode: Boolean) = endNode()

/** The compound key hash of the current group (compoundKeyHash). */
val Composer.compositeKeyHash: Int get() = compoundKeyHash
