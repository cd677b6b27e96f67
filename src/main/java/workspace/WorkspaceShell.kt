package workspace

import app.widget.MultiHolder
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/** One-shot commands: the workspace's /bin/sh under proot, with the rootfs and binds of the terminal. */
object WorkspaceShell {
    /**
     * The proot command line: guest root = linuxDir, /workspace = filesDir (the starting directory
     * unless cwd says otherwise), the bind mounts, /dev, /proc and /sys, and a clean environment
     * running `/bin/sh -c command`.
     */
    fun commandLine(shell: WorkspaceShellContext, proot: File): List<String> {
        val args = mutableListOf(proot.absolutePath, "--root-id", "--link2symlink", "--kill-on-exit", "-r", shell.linuxDir.absolutePath, "-w", shell.cwd)
        args += listOf("-b", shell.filesDir.absolutePath + ":/workspace")
        for (mount in shell.bindMounts) args += listOf("-b", mount)
        for (path in listOf("/dev", "/proc", "/sys")) if (File(path).exists()) args += listOf("-b", path)
        args += listOf(
            "/usr/bin/env", "-i", "HOME=/root", "PATH=/usr/local/sbin:/usr/local/bin:/usr/sbin:/usr/bin:/sbin:/bin",
            "LANG=C.UTF-8", "LC_ALL=C.UTF-8", "USER=root", "SHELL=/bin/sh", "/bin/sh", "-c", shell.command,
        )
        return ProotSetting.options(args)
    }

    /**
     * Runs the command on an IO thread; stdout and stderr are kept up to 32768 characters each
     * (truncated is then set), and a command still running after the timeout is killed
     * (timedOut).
     */
    suspend fun run(shell: WorkspaceShellContext, nativeLibDir: File): WorkspaceCommandResult = runInterruptible(Dispatchers.IO) {
        val process = ProcessBuilder(commandLine(shell, ProotSetting.executable(nativeLibDir)))
            .directory(shell.workingDir)
            .apply {
                environment()["PROOT_TMP_DIR"] = shell.tempDir.absolutePath
                environment()["TMPDIR"] = shell.tempDir.absolutePath
                if (ProotSetting.hostProot == null) {
                    environment()["PROOT_LOADER"] = File(nativeLibDir, "libproot_loader.so").absolutePath
                }
                if (shell.shellCompatibilityMode) environment()["PROOT_NO_SECCOMP"] = "1"
            }
            .start()
        // stdin is written and closed on its own thread while the output is read.
        MultiHolder(process.outputStream, shell.stdin ?: ByteArray(0))
        val stdout = StringBuilder()
        val stderr = StringBuilder()
        val readers = listOf(process.inputStream to stdout, process.errorStream to stderr).map { (stream, into) ->
            Thread {
                stream.bufferedReader().use { reader ->
                    val buffer = CharArray(4096)
                    while (true) {
                        val n = reader.read(buffer)
                        if (n < 0) break
                        synchronized(into) { into.appendRange(buffer, 0, n) }
                    }
                }
            }.apply { start() }
        }
        val finished = process.waitFor(shell.timeoutMillis, TimeUnit.MILLISECONDS)
        if (!finished) process.destroyForcibly().waitFor()
        readers.forEach { it.join() }
        val limit = 32768
        val truncated = stdout.length > limit || stderr.length > limit
        WorkspaceCommandResult(
            exitCode = if (finished) process.exitValue() else -1,
            stdout = stdout.take(limit).toString(),
            stderr = stderr.take(limit).toString(),
            timedOut = !finished,
            truncated = truncated,
        )
    }
}
