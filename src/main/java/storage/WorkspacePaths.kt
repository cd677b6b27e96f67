package storage

import android.content.Context
import workspace.RootfsLayout
import workspace.createLayout
import java.io.File

/** The workspace directories under the names the terminal code uses: RootfsLayout. */
typealias WorkspacePaths = RootfsLayout

/** The layout under the app's files dir. */
fun RootfsLayout.Companion.get(context: Context): RootfsLayout = createLayout(context)

/** Creates the files, linux and tmp directories of [root]. */
fun RootfsLayout.ensureDirs(root: String) = createDirectories(root)

/** The host directory bound at /workspace. */
fun RootfsLayout.workspaceDir(root: String): File = filesDir(root)

/** The unpacked Linux root file system. */
fun RootfsLayout.rootfsDir(root: String): File = linuxDir(root)
