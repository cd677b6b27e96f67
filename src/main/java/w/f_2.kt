package w

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

// Join: the transaction runner app.chat.ChatActionCoroutine.deleteMcpServer calls by its short name.
object f_2 {
    /** Runs [block] as one transaction on [database] (app.db.DatabaseHolder's lock). */
    @JvmStatic
    suspend fun d(database: Mutex, block: suspend () -> Unit) = database.withLock { block() }
}
