package app.skill

import app.chat4.ToolCallRunner
import kotlinx.coroutines.Job

/** The tool-call job registry (jobs by call id) under the name app.chat.ChatActionCoroutine uses. */
typealias TaskRunner = ToolCallRunner

/** The runner's current job, which work waits for before it starts. */
val ToolCallRunner.pending: Job? get() = job

/** Job.join() under its R8 name. */
suspend fun Job.r() = join()
