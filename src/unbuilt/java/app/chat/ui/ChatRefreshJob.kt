package app.chat.ui

import app.lambda.n1_2
import app.lambda.o1_2

class ChatRefreshJob(private val switchIndex: Int, private val state: n1_2) {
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
