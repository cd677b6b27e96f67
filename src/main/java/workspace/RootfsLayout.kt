/*
 * Maps workspace root names and absolute in-workspace paths onto host directories under baseDir.
 * Each root has files, linux and tmp subdirectories, all built through rootDir, which validates
 * the name first. resolvePath normalizes a path, then sends /skills paths to a skills mount and
 * /workspace paths to the files directory, rejects /dev, /proc and /sys, and maps everything else
 * into the linux directory. readFile copies the resolved regular file into a byte stream.
 */
package workspace

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class RootfsLayout(
    val baseDir: File,
    val nativeLibs: WorkspaceRoot,
    val skillsRoots: List<WorkspaceBindMount>,
) {
    fun filesDir(root: String): File =
        File(rootDir(root), "files")
    fun linuxDir(root: String): File =
        File(rootDir(root), "linux")
    fun tmpDir(root: String): File =
        File(rootDir(root), "tmp")

    val skillsMounts: List<WorkspaceBindMount>

    init {
        baseDir.mkdirs()
        // Negating the length puts longer source paths first, so a 20-character source sorts ahead
        // of a 10-character one; the sort is stable, so equal lengths keep their given order.
        skillsMounts =
            skillsRoots.sortedWith(
                compareBy { it.source.path.length.unaryMinus() },
            )
    }

    /**
     * isFile is false both for a missing path and for a directory named sh.
     */
    fun hasShell(root: String): Boolean =
        File(linuxDir(root), "bin/sh").isFile

    fun rootDir(root: String): File {
        // A name such as "ws-1" passes; any name with a slash or a space throws
        // IllegalArgumentException.
        require(rootNamePattern.matches(root)) {
            "Invalid workspace root name: $root"
        }
        return File(baseDir, root)
    }

    fun createDirectories(root: String) {
        // Called only to validate the name; mkdirs on each child creates the root directory as a
        // parent.
        rootDir(root)
        filesDir(root).mkdirs()
        linuxDir(root).mkdirs()
        tmpDir(root).mkdirs()
    }

    @Throws(IOException::class)
    fun readFile(
        root: String,
        path: String,
        stream: ByteArrayOutputStream,
    ) {
        val resolved = resolvePath(root, path)
        // The canonical file must stay inside the resolved directory, so ".." or a symlink cannot escape it.
        val file = File(resolved.rootFile, resolved.relativePath).canonicalFile
        require(file.path.startsWith(resolved.rootFile.canonicalPath)) { "Path escapes its root: $path" }
        // Existence and the regular-file test run on the canonical file, so they apply to a
        // symlink's target.
        requireRegularFile(file, path)
        // The target stream is closed once the copy finishes or fails.
        stream.use { output ->
            FileInputStream(file).use { it.copyTo(output) }
        }
    }

    fun resolvePath(root: String, path: String): ResolvedPath {
        // "  /workspace/a/  " becomes "/workspace/a"; "/" trims to empty and ifBlank turns it back
        // into "/".
        val trimmed = path.trim().trimEnd('/').ifBlank { "/" }
        require(trimmed.startsWith("/")) {
            "Rootfs path must be absolute: $path"
        }
        // "/workspace/../etc/./x" normalizes to "/etc/x", and a ".." above the top is dropped, so
        // "/../a" becomes "/a".
        val normalized = normalizeSegments(trimmed)

        // Every mount shares the /skills target: "/skills" itself is the first mount (longest
        // source path first), a path under it the first mount holding it, else the first mount.
        for (mount in skillsMounts) {
            val skillsMountPath = "/skills".trimEnd('/')
            if (normalized == skillsMountPath) {
                return ResolvedPath(mount.source, "")
            }
            val prefix = "$skillsMountPath/"
            // For "/skills/foo/bar.md" the first mount whose source holds "foo/bar.md" wins. With
            // no mounts the loop is skipped, and /skills paths fall through to the linux
            // directory.
            if (normalized.startsWith(prefix)) {
                return ResolvedPath(
                    (skillsMounts.firstOrNull { File(it.source, normalized.removePrefix(prefix)).exists() } ?: mount).source,
                    normalized.removePrefix(prefix),
                )
            }
        }

        // "/workspace" resolves to the files directory itself with an empty relative path,
        // "/workspace/a/b" to "a/b", while "/workspacex" does not match.
        if (normalized == "/workspace" ||
            normalized.startsWith("/workspace/")
        ) {
            return ResolvedPath(
                filesDir(root),
                normalized.removePrefix("/workspace").trim('/'),
            )
        }

        // "/proc/1/status" matches /proc, but "/process" does not, because a match needs either
        // equality or a following slash.
        val kernel =
            kernelFilesystems.firstOrNull { root ->
                normalized == root || normalized.startsWith("$root/")
            }
        if (kernel != null) {
            throw IllegalStateException(
                "$kernel is a kernel filesystem and cannot be read as a file, " +
                    "use workspace_shell instead",
            )
        }

        // Everything else resolves inside the linux rootfs.
        return ResolvedPath(linuxDir(root), normalized.trim('/'))
    }

    companion object {
        private val rootNamePattern = Regex("[A-Za-z0-9._-]+")
        private val kernelFilesystems = listOf("/dev", "/proc", "/sys")

        private fun normalizeSegments(path: String): String {
            val segments = ArrayDeque<String>()
            // The leading slash yields an empty first segment, which is skipped like ".".
            for (segment in path.split('/')) {
                when (segment) {
                    "", "." -> {}
                    ".." -> segments.removeLastOrNull()
                    else -> segments.addLast(segment)
                }
            }
            // An empty deque joins to "/", so the root path survives normalization.
            return segments.joinToString("/", prefix = "/")
        }

        private fun requireRegularFile(file: File, path: String) {
            // Existence is tested first, so a missing path gets its own message rather than "not a
            // file".
            require(file.exists()) {
                "File does not exist: $path"
            }
            require(file.isFile) {
                "Path is not a file: $path"
            }
        }
    }
}
