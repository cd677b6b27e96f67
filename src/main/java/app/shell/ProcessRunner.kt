package app.shell

import java.util.concurrent.TimeUnit

/** Waits for a started process and collects what it prints. */
object ProcessRunner {
    /** What a process printed (stdout, with stderr when merged), its exit code, and whether it was killed at the timeout. */
    data class Output(val output: String, val exitCode: Int, val timedOut: Boolean)

    /**
     * Reads the process's output on a helper thread while waiting up to [timeoutMs]; a process
     * still running then is killed (exit code -1, timedOut). [onOutput], when given, gets each
     * chunk as it arrives.
     */
    fun awaitOutput(process: Process, timeoutMs: Long, onOutput: ((String) -> Unit)?): Output {
        val output = StringBuilder()
        val reader = Thread {
            process.inputStream.bufferedReader().use { input ->
                val buffer = CharArray(4096)
                while (true) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    val chunk = String(buffer, 0, n)
                    synchronized(output) { output.append(chunk) }
                    onOutput?.invoke(chunk)
                }
            }
        }.apply { isDaemon = true; start() }
        val finished = process.waitFor(timeoutMs, TimeUnit.MILLISECONDS)
        if (!finished) process.destroyForcibly().waitFor()
        reader.join(2_000)
        return Output(synchronized(output) { output.toString() }, if (finished) process.exitValue() else -1, !finished)
    }
}
