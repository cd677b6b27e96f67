/*
 * Selects crash files by name: mode 0 accepts any entry whose name starts with crash_, while any
 * other mode accepts only regular .zip files carrying one of two fixed prefixes.
 */
package app.crash

import java.io.File
import java.io.FileFilter

class CrashFileFilter private constructor(val mode: Int) : FileFilter {

    // Matches crash log files
    constructor() : this(0)

    // Matches zipped crash reports
    constructor(logger: CrashLogger) : this(1)

    override fun accept(file: File) =
        when (mode) {
            // Directories pass here too, since this branch checks only the name.
            0 -> file.name.startsWith("crash_")
            else ->
                file.isFile &&
                    file.name.endsWith(".zip") &&
                    (file.name.startsWith("MiniiChat-Next_Crash_") || file.name.startsWith("JaltaRix_crash_"))
        }
}
