package app.chat.ui

import app.lambda.n1_2
import app.lambda.o1_2
import app.lambda.a
import app.lambda.b
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ChatRefreshJob(private val switchIndex: Int, private val state: n1_2) : suspend (CoroutineScope) -> Unit {
    /** The launch-block form its callers build: (state, continuation, index); the continuation is unused. */
    constructor(state: n1_2, continuation: Continuation<*>?, switchIndex: Int) : this(switchIndex, state)

    /** Runs the job as a coroutine's block. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Only index 4 differs. Every other value, including unlisted ones, calls b().
        when (switchIndex) {
            0,
            1,
            2,
            3,
            5,
            6 -> state.b()
            4 -> n1_2.a(state, o1_2.Open)
            else -> state.b()
        }
    }
}
