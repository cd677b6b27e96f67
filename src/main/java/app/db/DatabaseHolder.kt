package app.db

import android.content.Context
import kotlinx.coroutines.sync.Mutex

/** The app's store transaction: one lock that multi-step store writes (w.f_2.d) run under, one after another. */
object DatabaseHolder {
    private val lock = Mutex()

    @JvmStatic
    fun get(@Suppress("UNUSED_PARAMETER") context: Context): Mutex = lock
}
