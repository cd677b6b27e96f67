package p0

import androidx.compose.runtime.Composer

// Join: the outlined tail of Updater.set for the compound key hash, and the outlined helpers of data
// classes' hashCode and toString (R8 merged them into one class).
object z0_2 {
    @JvmStatic
    fun <T> o(remembered: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
        composer.updateRememberedValue(remembered)
        composer.apply(value, block)
    }

    /** One step of a data class hash: (result + value.hashCode()) * multiplier. */
    @JvmStatic
    fun c(result: Int, multiplier: Int, value: Long): Int = (result + value.hashCode()) * multiplier

    /** A builder starting with the five parts. */
    @JvmStatic
    fun m(a: String?, b: String?, c: String?, d: String?, e: String?): StringBuilder =
        StringBuilder().append(a).append(b).append(c).append(d).append(e)

    /** Appends the four parts to [builder]. */
    @JvmStatic
    fun s(builder: StringBuilder, a: String?, b: String?, c: String?, d: String?) {
        builder.append(a).append(b).append(c).append(d)
    }
}
