@file:JvmName("RootfsLayoutProvider")

package workspace

import android.content.Context
import java.io.File

fun RootfsLayout.Companion.createLayout(context: Context): RootfsLayout {
    // The workspaces dir is created up front; each root name becomes a child of it.
    val workspacesDir = File(context.filesDir, "workspaces").apply { mkdirs() }
    // nativeLibraryDir is null when no APK is installed (Robolectric); the empty path then holds no libraries.
    val nativeLibs = WorkspaceRoot(File(context.applicationInfo.nativeLibraryDir.orEmpty()))
    val skillsMounts =
        listOf(
            WorkspaceBindMount(File(context.filesDir, "skills")),
        )

    return RootfsLayout(
        workspacesDir,
        nativeLibs,
        skillsMounts,
    )
}
