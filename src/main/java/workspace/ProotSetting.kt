package workspace

import java.io.File

/**
 * Which proot runs the workspaces. By default the APK's bundled libproot_exec.so (with its
 * libproot_loader.so) in the native library dir; when [hostProot] is set (system property
 * "workspace.proot", e.g. /usr/bin/proot) that proot on the machine instead.
 */
object ProotSetting {
    @JvmStatic
    var hostProot: String? = System.getProperty("workspace.proot")

    /** Options of the bundled proot build that the machine's proot does not know. */
    val bundledOnlyOptions = listOf("--link2symlink", "--kill-on-exit")

    /** The proot executable to start. */
    @JvmStatic
    fun executable(nativeLibDir: File): File = hostProot?.let(::File) ?: File(nativeLibDir, "libproot_exec.so")

    /** The arguments as the chosen proot takes them: the machine's proot gets no bundled-only options. */
    @JvmStatic
    fun options(args: List<String>): List<String> = if (hostProot == null) args else args.filterNot { it in bundledOnlyOptions }

    /** The host-side environment entries proot reads: the machine's proot carries its own loader. */
    @JvmStatic
    fun environment(env: List<String>): List<String> = if (hostProot == null) env else env.filterNot { it.startsWith("PROOT_LOADER=") }
}
