package kotlinx.serialization.descriptors

import com.jaltaRix.carter.data.model.Message

/**
 * An R8-merged lambda class of the app placed under this package; [kind] picks the lambda. Kind 17
 * is the title transcript's line of one message: "role: content".
 */
class a_2(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(p1: Any?): CharSequence = when (kind) {
        17 -> (p1 as Message).let { it.role + ": " + it.content }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
