// Stand-in for the Termux terminal-emulator library (not served by the registry), built into the
// app from stubs/src/terminal/kotlin. The library forks the shell on a pseudo-terminal in native
// code; here the process is started through util-linux `script`, which gives it a real pty, and
// the returned number names the process's pipes for the session's I/O threads.
package com.termux.terminal

import java.io.File
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object JNI {
    private val processes = ConcurrentHashMap<Int, Process>()
    private val nextHandle = AtomicInteger(1000)

    init {
        // A pty's processes outlive the pipes to `script`, so they end with the app.
        Runtime.getRuntime().addShutdownHook(Thread { processes.keys.toList().forEach(::close) })
    }

    /**
     * Starts [cmd] with argv[1..] = args[1..] (args[0] is argv[0], as execvp takes it) in [cwd]
     * with exactly [envVars], on a pty of [rows] x [columns]. Puts the pid in processId[0] and
     * returns the handle the other members take.
     */
    @JvmStatic
    fun createSubprocess(cmd: String, cwd: String, args: Array<String>, envVars: Array<String>, processId: IntArray, rows: Int, columns: Int): Int {
        val command = (listOf(cmd) + args.drop(1)).joinToString(" ") { quote(it) }
        val builder = ProcessBuilder("script", "-qfec", "stty rows $rows cols $columns 2>/dev/null; exec $command", "/dev/null")
            .directory(File(cwd))
            .redirectErrorStream(true)
        builder.environment().clear()
        builder.environment()["PATH"] = System.getenv("PATH") ?: "/usr/bin:/bin"
        for (entry in envVars) {
            val eq = entry.indexOf('=')
            if (eq > 0) builder.environment()[entry.substring(0, eq)] = entry.substring(eq + 1)
        }
        val process = builder.start()
        processId[0] = process.pid().toInt()
        val handle = nextHandle.getAndIncrement()
        processes[handle] = process
        return handle
    }

    /** The size is set once, when the process starts. */
    @JvmStatic
    fun setPtyWindowSize(fd: Int, rows: Int, cols: Int) {}

    /** Waits for the process with this pid and returns its exit code. */
    @JvmStatic
    fun waitFor(processId: Int): Int {
        val process = processes.values.firstOrNull { it.pid().toInt() == processId } ?: return -1
        return process.waitFor()
    }

    /** Ends the process of [fd] and everything it started, and forgets it. */
    @JvmStatic
    fun close(fd: Int) {
        val process = processes.remove(fd) ?: return
        process.descendants().forEach { it.destroyForcibly() }
        process.destroyForcibly()
    }

    /** What the process writes to its terminal. */
    @JvmStatic
    fun output(fd: Int): InputStream? = processes[fd]?.inputStream

    /** What the terminal sends to the process. */
    @JvmStatic
    fun input(fd: Int): OutputStream? = processes[fd]?.outputStream

    private fun quote(arg: String): String = "'" + arg.replace("'", "'\\''") + "'"
}
