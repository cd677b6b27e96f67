package p0

import androidx.compose.runtime.Composer

// Join: the outlined tail of Updater.set for the compound key hash.
object z0_2 {
    @JvmStatic
    fun <T> o(remembered: Int, composer: Composer, value: Int, block: T.(Int) -> Unit) {
        composer.updateRememberedValue(remembered)
        composer.apply(value, block)
    }
}
