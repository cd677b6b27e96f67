/*
 * Packs one of four no-argument actions into a single callable, chosen by the action code each
 * public constructor sets, with its inputs kept in five untyped slots that invoke casts back.
 * Action 1 finds the workspace named by a route argument and either navigates to its terminal or
 * shows a message. Action 2 clears input, attachments and two flags, then hands the old text and
 * attachments to a callback. Action 3 clears a selection and launches a coroutine that opens a
 * workspace chat. Action 4 downloads an archive over HTTP into a file, reporting progress, then
 * reads it back as a tar stream and extracts each entry under a directory, reporting every
 * extracted entry.
 */
package app.chat.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.debug.AppLogger
import app.debug.NavEntry
import app.model.UiMessage
import app.notice.MessageHost
import workspace.InstallState
import workspace.RootfsInstallProgress
import app.rootfs.RootfsInstaller
import app.rootfs.StreamWrapper
import workspace.TarEntryType
import app.rootfs.WorkspaceRuntime
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Each public constructor fills the slots for one action.
class SetupTask private constructor(
    val action: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
) : () -> Unit {

    /**
     * Slot order for action 1: route, context, navigator, workspace list state, messageHost;
     * invoke reads them back in that order.
     */
    constructor(
        route: NavEntry,
        messageHost: MessageHost,
        context: Context,
        navigator: AppLogger,
        workspaces: State<*>,
    ) : this(
        action = 1,
        first = route,
        second = context,
        third = navigator,
        fourth = workspaces,
        fifth = messageHost,
    )

    /**
     * The slots do not follow the parameter order: inputState goes to first, runCombine to second,
     * the two boolean states to third and fourth, and attachmentState to fifth.
     */
    constructor(
        runCombine: (String, List<Any?>) -> Unit,
        inputState: MutableState<String>,
        attachmentState: MutableState<List<Any?>>,
        errorState: MutableState<Boolean>,
        loadingState: MutableState<Boolean>,
    ) : this(
        action = 2,
        first = inputState,
        second = runCombine,
        third = errorState,
        fourth = loadingState,
        fifth = attachmentState,
    )

    /**
     * For action 3, selectedState is stored in first and the snapshot in fifth, so invoke must
     * cast each slot by position, not by parameter order.
     */
    constructor(
        snapshot: WorkspaceEntity,
        scope: CoroutineScope,
        selectedState: MutableState<*>,
        context: Context,
        runtime: WorkspaceRuntime,
    ) : this(
        action = 3,
        first = selectedState,
        second = context,
        third = scope,
        fourth = runtime,
        fifth = snapshot,
    )

    /**
     * For action 4 the slots hold rootfsDir, rootfsArchive, streamWrapper, onProgress and
     * rootfsUrl, from first to fifth.
     */
    constructor(
        rootfsDir: File,
        installer: RootfsInstaller,
        rootfsUrl: String,
        rootfsArchive: File,
        onProgress: (RootfsInstallProgress) -> Unit,
        streamWrapper: StreamWrapper,
    ) : this(
        action = 4,
        first = rootfsDir,
        second = rootfsArchive,
        third = streamWrapper,
        fourth = onProgress,
        fifth = rootfsUrl,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Only the private constructor can set other codes, and the four public ones set 1 to 4,
        // so the else branch runs action 4.
        when (action) {
            1 -> {
                val route = first as NavEntry
                val context = second as Context
                val navigator = third as AppLogger
                // The constructor accepts State<*>, so the caller must supply a state whose value
                // is a list of WorkspaceEntity; any other element fails when firstOrNull reads it.
                val workspaces = fourth as State<List<WorkspaceEntity>>
                val messageHost = fifth as MessageHost
                // An absent argument gives null here, and the cast throws if the argument is
                // present but not a String.
                val workspaceId = route.arguments["workspaceId"] as String?
                val entity = workspaces.value.firstOrNull { it.id == workspaceId }
                // With no matching workspace, only a resource message is shown and no navigation
                // happens.
                if (entity == null) {
                    val string = context.getString(R.string.workspace_terminal_unbound)
                    messageHost.show(UiMessage(string))
                } else {
                    // The terminal route gets the id, root and name of the matched entity, not the
                    // raw route argument.
                    navigator.navigate(
                        "WorkspaceTerminal",
                        mapOf(
                            "workspaceId" to entity.id,
                            "root" to entity.root,
                            "name" to entity.name,
                        ),
                    )
                }
            }
            2 -> {
                val text = first as MutableState<String>
                val attachments = fifth as MutableState<List<Any?>>
                // Both values are read before the states are cleared, so the callback gets what
                // was typed; if it reads the states itself, it sees them already empty and both
                // flags false.
                val inputState = text.value
                val attachmentState = attachments.value
                text.value = ""
                attachments.value = emptyList()
                (third as MutableState<Boolean>).value = false
                (fourth as MutableState<Boolean>).value = false
                (second as (String, List<Any?>) -> Unit)(inputState, attachmentState)
            }
            3 -> {
                val snapshot = fifth as WorkspaceEntity
                val scope = third as CoroutineScope
                val selectedState = first as MutableState<Any?>
                val context = second as Context
                val runtime = fourth as WorkspaceRuntime
                // The id is taken from the snapshot now, so the coroutine does not depend on later
                // changes to the selection state cleared on the next line.
                val workspaceId = snapshot.id
                selectedState.value = null
                // invoke returns at once; openWorkspaceChat runs later on the given scope, which
                // also receives any failure it throws.
                scope.launch { runtime.openWorkspaceChat(context, workspaceId) }
            }
            else -> {
                val rootfsDir = first as File
                val rootfsArchive = second as File
                val rootfsUrl = fifth as String
                val onProgress = fourth as (RootfsInstallProgress) -> Unit
                val streamWrapper = third as StreamWrapper
                // The directory is wiped and recreated before downloading, so a failed download
                // leaves an empty directory, and extraction always starts from an empty tree.
                rootfsDir.deleteRecursively()
                rootfsDir.mkdirs()

                // Connects within 30 seconds and waits at most 60 seconds for each read; redirects
                // are followed as HttpURLConnection allows.
                val conn = (URL(rootfsUrl).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 30_000
                    readTimeout = 60_000
                    instanceFollowRedirects = true
                }
                // The finally block disconnects whether the status check, the download loop or a
                // progress callback throws.
                try {
                    val code = conn.responseCode
                    // A response code outside 200..299, for example 404, throws "Rootfs download
                    // failed: HTTP 404" before the archive file is opened.
                    if (code !in 200..299) {
                        throw IllegalArgumentException("Rootfs download failed: HTTP $code")
                    }
                    // A missing or zero length becomes null; progress then carries no total, and
                    // the end-of-body report clause never fires.
                    val contentLength = conn.contentLengthLong.takeIf { it > 0 }
                    rootfsArchive.parentFile?.mkdirs()
                    conn.inputStream.use { input ->
                        rootfsArchive.outputStream().use { out ->
                            val buf = ByteArray(64 * 1024)
                            // downloaded is the running byte count, and lastReported the count at
                            // the previous progress report.
                            var downloaded = 0L
                            var lastReported = 0L
                            while (true) {
                                RootfsInstaller.ensureActive()
                                val read = input.read(buf)
                                // A negative read means end of stream; a read may return fewer
                                // bytes than the buffer holds, so only read bytes are written and
                                // counted.
                                if (read < 0) break
                                out.write(buf, 0, read)
                                downloaded += read
                                // Report every 512 KiB and once the whole body has arrived.
                                if (downloaded - lastReported >= 512 * 1024 ||
                                    (contentLength != null && downloaded == contentLength)
                                ) {
                                    // With full 64 KiB reads, the first report comes at 524,288
                                    // bytes; a 1,000,000-byte body then gets a last report at
                                    // 1,000,000, though only 475,712 bytes followed the previous
                                    // one.
                                    onProgress(
                                        RootfsInstallProgress(
                                            state = InstallState.DOWNLOADING,
                                            downloadedBytes = downloaded,
                                            totalBytes = contentLength,
                                        ),
                                    )
                                    // The threshold counts from the last report, not from fixed
                                    // 512 KiB marks, so an end-of-body report shifts later ones.
                                    lastReported = downloaded
                                }
                            }
                            // An empty body would trigger no report inside the loop, so one
                            // zero-byte report is sent.
                            if (downloaded == 0L) {
                                onProgress(
                                    RootfsInstallProgress(
                                        state = InstallState.DOWNLOADING,
                                        downloadedBytes = 0L,
                                        totalBytes = contentLength,
                                    ),
                                )
                            }
                        }
                    }
                } finally {
                    conn.disconnect()
                }

                // Extract the downloaded tar archive into rootfsDir, checking for
                // cancellation between reads.
                FileInputStream(rootfsArchive)
                    .buffered()
                    .let { fis -> streamWrapper.wrapStream(fis) }
                    .use { tar ->
                        var extracted = 0
                        // Long-name, long-link and PAX entries carry the path or link
                        // of the next real entry; it is kept until that entry uses it.
                        var pendingName: String? = null
                        // Both pending values start empty and are cleared after every real entry,
                        // so they apply to exactly one entry.
                        var pendingLink: String? = null
                        while (true) {
                            RootfsInstaller.ensureActive()
                            // A null header ends the loop; the stream is closed by use once the
                            // loop exits or throws.
                            val header = RootfsInstaller.readHeader(tar) ?: break
                            // A pending long name or link replaces the header's own field for this
                            // entry only.
                            val rawName = pendingName ?: header.name
                            val rawLink = pendingLink ?: header.linkName
                            val mode = header.mode
                            val size = header.size
                            val mtime = header.mtime
                            val typeFlag = header.type
                            // An entry whose effective name is blank is dropped before its type is
                            // checked: its body and padding are skipped, pending values are
                            // cleared, and no progress is reported.
                            if (rawName.isBlank()) {
                                RootfsInstaller.skip(tar, size + RootfsInstaller.paddedSize(size))
                                pendingName = null
                                pendingLink = null
                                continue
                            }
                            when (typeFlag) {
                                TarEntryType.LONG_NAME -> {
                                    val bytes = RootfsInstaller.readBytes(tar, size)
                                    // Each metadata header sets only its own pending value, so a
                                    // long name and a long link for one entry are both kept.
                                    pendingName = e7.n_2.h1(String(bytes, e7.a_2.b), '\u0000', '\n')
                                    // readBytes has already consumed the body, so only its padding
                                    // is skipped before moving on.
                                    RootfsInstaller.skip(tar, RootfsInstaller.paddedSize(size))
                                    continue
                                }
                                TarEntryType.LONG_LINK -> {
                                    val bytes = RootfsInstaller.readBytes(tar, size)
                                    pendingLink = e7.n_2.h1(String(bytes, e7.a_2.b), '\u0000', '\n')
                                    RootfsInstaller.skip(tar, RootfsInstaller.paddedSize(size))
                                    continue
                                }
                                // PAX sets both pending values from its attributes, so a missing
                                // "path" key leaves pendingName null and the next entry falls back
                                // to its header name.
                                TarEntryType.PAX -> {
                                    val bytes = RootfsInstaller.readBytes(tar, size)
                                    val attrs = RootfsInstaller.parsePax(String(bytes, e7.a_2.b))
                                    pendingName = attrs["path"]
                                    pendingLink = attrs["linkpath"]
                                    RootfsInstaller.skip(tar, RootfsInstaller.paddedSize(size))
                                    continue
                                }
                                else -> { /* real entry, fall through to extraction */ }
                            }
                            // Where the path lands under rootfsDir is decided by resolveTarget;
                            // parent directories are created for every real entry type.
                            val target = RootfsInstaller.resolveTarget(rootfsDir, rawName)
                            // Ensure parent directory exists.
                            target.parentFile?.mkdirs()
                            when (typeFlag) {
                                TarEntryType.DIRECTORY -> target.mkdirs()
                                // Links are made from rawLink, which may come from a preceding
                                // long-link or PAX entry.
                                TarEntryType.SYMLINK -> RootfsInstaller.createSymlink(rootfsDir, target, rawLink)
                                TarEntryType.HARDLINK -> RootfsInstaller.createHardlink(rootfsDir, target, rawLink)
                                TarEntryType.FILE -> {
                                    FileOutputStream(target).use { out ->
                                        val buf = ByteArray(64 * 1024)
                                        // Exactly size bytes are copied, so the stream stops at
                                        // the start of this entry's padding.
                                        var remaining = size
                                        while (remaining > 0) {
                                            RootfsInstaller.ensureActive()
                                            // Each read asks for at most the smaller of 64 KiB and
                                            // the bytes still owed, so it never reads past the
                                            // entry's body.
                                            val read = tar.read(buf, 0, minOf(buf.size.toLong(), remaining).toInt())
                                            // A stream that ends before size bytes arrive aborts
                                            // the whole extraction; the partly written file stays
                                            // in place.
                                            if (read < 0) throw EOFException("Unexpected EOF while extracting tar entry")
                                            out.write(buf, 0, read)
                                            remaining -= read
                                        }
                                    }
                                    // Apply basic file permissions
                                    val ownerRead = (mode and 0b100_000_000) != 0
                                    // Only the owner bits of mode are read: 0o755 gives read,
                                    // write and execute, and 0o644 gives read and write but no
                                    // execute.
                                    val ownerWrite = (mode and 0b010_000_000) != 0
                                    val ownerExec = (mode and 0b001_000_000) != 0
                                    // Read and execute are set for every user (ownerOnly false),
                                    // while write is set for the owner only (ownerOnly true).
                                    target.setReadable(ownerRead, false)
                                    target.setWritable(ownerWrite, true)
                                    target.setExecutable(ownerExec, false)
                                }
                                // The three metadata types already continued above, so only OTHER
                                // reaches this arm; it writes nothing but still counts as
                                // extracted and is reported.
                                TarEntryType.LONG_NAME,
                                TarEntryType.LONG_LINK,
                                TarEntryType.PAX,
                                TarEntryType.OTHER -> Unit
                            }
                            // Skip remaining body bytes if we didn't consume them during extraction
                            if (typeFlag != TarEntryType.FILE) {
                                // A file's body was consumed by the copy loop; every other type
                                // still has size body bytes to pass over.
                                RootfsInstaller.skip(tar, size)
                            }
                            // Padding is skipped for every real entry, whatever its type.
                            RootfsInstaller.skip(tar, RootfsInstaller.paddedSize(size))
                            // mtime is in seconds and setLastModified takes milliseconds, so
                            // 1,700,000,000 becomes 1,700,000,000,000; symlinks and entries with
                            // mtime zero or below keep their current time.
                            if (mtime > 0 && typeFlag != TarEntryType.SYMLINK) {
                                target.setLastModified(mtime * 1000L)
                            }
                            // The count covers directories, links, files and OTHER entries, but
                            // not metadata or blank-named entries.
                            extracted++
                            pendingName = null
                            pendingLink = null
                            // Progress names the path as given in the archive, not the resolved
                            // target file.
                            onProgress(
                                RootfsInstallProgress(
                                    state = InstallState.EXTRACTING,
                                    extractedEntries = extracted,
                                    currentPath = rawName,
                                ),
                            )
                        }
                    }
            }
        }
    }

}
