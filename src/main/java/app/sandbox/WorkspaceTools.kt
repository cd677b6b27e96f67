package app.sandbox

import android.content.Context
import app.chat.ui.SortComparator
import app.chat4.ChatViewModel
import app.debug.ActionHandler
import app.helpers.ChatHelpers
import app.llm.RequestHeaderOrFileWriter
import app.mcp.McpToolResult
import app.view.FileUtils
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import java.io.File
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import workspace.EntryComparator
import workspace.ExactMatcher
import workspace.MatchRange
import workspace.ReplaceTextResult
import workspace.ResolvedPath
import workspace.WorkspaceConfig
import workspace.WorkspaceFile
import workspace.WorkspaceFileEntry
import workspace.WorkspaceManager
import workspace.WorkspaceOperation
import workspace.WorkspaceRoot

/**
 * The chat's file and shell tools inside the chat's workspace, under BuiltinTools' names. A path is
 * a guest path mapped by the workspace's RootfsLayout (/workspace is its files, /skills the skills
 * mount, the rest its rootfs; /dev, /proc and /sys are refused), within WorkspaceConfig's limits;
 * execute_shell runs under proot in /workspace.
 */
class WorkspaceTools(val manager: WorkspaceManager) {
    /** The path side: [Files.ensureRoot] makes a root's directories, [Files.resolve] maps a guest path. */
    val files = Files()

    inner class Files {
        fun ensureRoot(root: String) = manager.cache.createDirectories(root)

        fun resolve(root: String, path: String): ResolvedPath = manager.cache.resolvePath(root, path)
    }

    /** Runs the tool [name] with [input] in [workspace]; a refused path or a broken limit is a failed result with its message. */
    suspend fun run(context: Context, workspace: WorkspaceEntity, name: String, input: JsonObject): McpToolResult = try {
        val path = input.text("path") ?: "/workspace"
        when (name) {
            // The read is ActionHandler's last kind.
            "file_read" -> ok(ActionHandler(this, READ, path)(workspace) as String)
            "file_write" -> write(workspace, path, input.text("content").orEmpty())
            "file_append" -> write(workspace, path, (host(workspace, path).takeIf { it.isFile }?.readText() ?: "") + input.text("content").orEmpty())
            "file_edit" -> edit(workspace, path, input)
            "file_list" -> list(workspace, path)
            "file_search" -> search(workspace, path, input)
            "file_exists" -> host(workspace, path).let { ok("$path: " + if (!it.exists()) "not exists" else if (it.isDirectory) "directory" else "file") }
            "file_info" -> host(workspace, path).let {
                require(it.exists()) { "File does not exist: $path" }
                ok("path: $path\ntype: ${if (it.isDirectory) "directory" else "file"}\nsize: ${it.length()}\nlastModified: ${it.lastModified()}\n")
            }
            "file_mkdir" -> host(workspace, path).let { ok(if (it.isDirectory || it.mkdirs()) "directory ready: $path" else "mkdir failed: $path") }
            "file_delete" -> host(workspace, path).let {
                require(it.exists()) { "File does not exist: $path" }
                if (it.deleteRecursively()) ok("deleted: $path") else fail("delete failed: $path")
            }
            "file_rename" -> {
                val from = host(workspace, path)
                val to = host(workspace, path.trimEnd('/').substringBeforeLast('/') + "/" + input.text("new_name").orEmpty())
                transfer(from, to, path, false)
            }
            "file_move", "file_copy" -> transfer(
                host(workspace, input.text("from").orEmpty()), host(workspace, input.text("to").orEmpty()),
                input.text("from").orEmpty(), name == "file_copy",
            )
            else -> shell(context, workspace, input)
        }
    } catch (e: IllegalArgumentException) {
        fail(e.message ?: "error")
    } catch (e: IllegalStateException) {
        fail(e.message ?: "error")
    }

    /** The host file of the guest [path], which must stay inside the place it maps to. */
    private fun host(workspace: WorkspaceEntity, path: String): File {
        files.ensureRoot(workspace.root)
        val resolved = files.resolve(workspace.root, path)
        return FileUtils.resolveInside(resolved.file, resolved.path)
    }

    /** The guest path of [relative] below where [resolved] maps: /workspace/…, /skills/… or /…. */
    private fun guest(workspace: WorkspaceEntity, resolved: ResolvedPath, relative: String): String = when (resolved.file) {
        manager.cache.filesDir(workspace.root) -> WorkspaceRoot.toVirtualPath(WorkspaceFile(relative))
        manager.cache.linuxDir(workspace.root) -> "/" + relative.trim('/')
        else -> "/skills/" + relative.trim('/')
    }

    /** Writes [content] over the file (RequestHeaderOrFileWriter kind 1: at most 2 MiB, never over a directory). */
    private fun write(workspace: WorkspaceEntity, path: String, content: String): McpToolResult {
        val entry = RequestHeaderOrFileWriter(manager, path, content, true)(workspace) as WorkspaceFileEntry
        return ok("written ${entry.sizeBytes} bytes to $path")
    }

    /** Replaces old_text by new_text with the exact strategy; several matches need replace_all. */
    private fun edit(workspace: WorkspaceEntity, path: String, input: JsonObject): McpToolResult {
        val file = host(workspace, path)
        require(file.isFile) { "Path is not a file: $path" }
        val oldText = input.text("old_text").orEmpty()
        require(oldText.isNotEmpty()) { "old_text must not be empty" }
        val content = file.readText()
        val matches = ExactMatcher.listChildren(content, oldText, input.text("new_text").orEmpty())
        require(matches.isNotEmpty()) { "old_text not found; re-read the file and copy old_text exactly" }
        require(matches.size == 1 || input.text("replace_all") == "true") {
            "old_text matches ${matches.size} locations; add surrounding context to make it unique, or set replace_all"
        }
        val result = replace(content, matches, ExactMatcher.name)
        RequestHeaderOrFileWriter(manager, path, result.updated, true)(workspace)
        return ok("edited ${result.replacements} location(s) in $path")
    }

    /** The entries of a directory, folders first, then by name (EntryComparator), at most 500. */
    private fun list(workspace: WorkspaceEntity, path: String): McpToolResult {
        val resolved = files.resolve(workspace.root, path).also { files.ensureRoot(workspace.root) }
        val dir = FileUtils.resolveInside(resolved.file, resolved.path)
        require(dir.isDirectory) { "Path is not a directory: $path" }
        @Suppress("UNCHECKED_CAST")
        val entries = (dir.listFiles() ?: emptyArray()).sortedWith(EntryComparator(2) as Comparator<File>)
            .sortedBy { !it.isDirectory }.take(WorkspaceConfig.STAT_MAX_ENTRIES)
        val text = buildString {
            appendLine("directory: " + guest(workspace, resolved, resolved.path))
            for (e in entries) appendLine((if (e.isDirectory) "DIR \t-\t" else "FILE\t${e.length()}\t") + e.name)
            if (entries.isEmpty()) appendLine("(empty)")
        }
        return ok(text)
    }

    /** Paths below a directory whose names contain keyword (or match it as a regex), at most 100. */
    private fun search(workspace: WorkspaceEntity, path: String, input: JsonObject): McpToolResult {
        val resolved = files.resolve(workspace.root, path).also { files.ensureRoot(workspace.root) }
        val dir = FileUtils.resolveInside(resolved.file, resolved.path)
        require(dir.isDirectory) { "Path is not a directory: $path" }
        val keyword = input.text("keyword").orEmpty()
        val regex = if (input.text("regex") == "true") Regex(keyword, RegexOption.IGNORE_CASE) else null
        val limit = (input.text("max_results")?.toIntOrNull() ?: 50).coerceIn(1, WorkspaceConfig.STAT_MAX_SEARCH_RESULTS)
        val base = resolved.file.canonicalFile
        val found = dir.walkTopDown().drop(1)
            .filter { if (regex != null) regex.containsMatchIn(it.name) else it.name.contains(keyword, ignoreCase = true) }
            .take(limit)
            .map { guest(workspace, resolved, it.relativeTo(base).path) }.toList()
        return ok("found ${found.size} match(es) for \"$keyword\" under $path\n" + found.joinToString("") { "$it\n" })
    }

    private fun transfer(from: File, to: File, path: String, copy: Boolean): McpToolResult {
        require(from.exists()) { "File does not exist: $path" }
        require(!to.exists()) { "File already exists: ${to.name}" }
        to.parentFile?.mkdirs()
        if (copy) from.copyRecursively(to) else if (!from.renameTo(to)) { from.copyRecursively(to); from.deleteRecursively() }
        return ok("${if (copy) "copied" else "moved"} $path -> ${to.name}")
    }

    /** The script with the workspace's /bin/sh under proot in /workspace; the output is cut at 32 KiB. */
    private suspend fun shell(context: Context, workspace: WorkspaceEntity, input: JsonObject): McpToolResult {
        val timeoutSeconds = (input.text("timeout_seconds")?.toLongOrNull() ?: 30L).coerceIn(1, 600)
        val result = manager.exec(workspace.id, input.text("script").orEmpty(), "/workspace", timeoutSeconds * 1000)
        val output = (result.stdout + result.stderr).let {
            if (it.length <= WorkspaceConfig.read_MAX_TOOL_OUTPUT_CHARS) it
            else it.take(WorkspaceConfig.read_MAX_TOOL_OUTPUT_CHARS) + "\n...[truncated]"
        }
        return when {
            result.timedOut -> fail(context.getString(R.string.builtin_shell_timeout, timeoutSeconds))
            result.exitCode == 0 -> ok(output.ifBlank { context.getString(R.string.builtin_shell_no_output) })
            else -> fail(context.getString(R.string.builtin_shell_exit, result.exitCode, output))
        }
    }

    companion object {
        /** The kind of ActionHandler that reads a file of a workspace (its last kind). */
        private const val READ = 25

        /** The approval category of each tool that runs in a workspace. */
        val categories: Map<String, WorkspaceOperation> =
            listOf("file_list", "file_read", "file_search", "file_exists", "file_info").associateWith { WorkspaceOperation.READ_FILE } +
                listOf("file_write", "file_append", "file_edit", "file_delete", "file_mkdir", "file_rename", "file_move", "file_copy")
                    .associateWith { WorkspaceOperation.WRITE_FILE } +
                ("execute_shell" to WorkspaceOperation.EXECUTE_FILE)

        /**
         * Applies [matches] to [content] in order of their start (SortComparator kind 5); two
         * matches that overlap are refused.
         */
        fun replace(content: String, matches: List<MatchRange>, strategy: String): ReplaceTextResult {
            @Suppress("UNCHECKED_CAST")
            val ordered = matches.sortedWith(SortComparator(5) as Comparator<MatchRange>)
            val out = StringBuilder()
            var at = 0
            for (match in ordered) {
                require(match.start >= at) { "Edits overlap at offset ${match.start}" }
                out.append(content, at, match.start).append(match.replacement)
                at = match.endExclusive
            }
            out.append(content, at, content.length)
            return ReplaceTextResult(out.toString(), ordered.size, matches.size, strategy)
        }

        /** The workspace the conversation [conversationId] works in (ChatHelpers.workspaceIdFor), or null. */
        suspend fun workspaceFor(viewModel: ChatViewModel, conversationId: String): WorkspaceEntity? {
            val conversation = viewModel.assistantRepo.readConversations().firstOrNull { it.id == conversationId }
            val assistant = viewModel.assistantsState.value.firstOrNull { it.id == conversation?.assistantId }
            val id = ChatHelpers.workspaceIdFor(conversation, assistant) ?: return null
            return viewModel.workspaceManager.findById(id)
        }

        /** Whether [workspace] asks before a tool of [category] runs: its "ask before running tools" switch, or the category's approval. */
        fun needsApproval(workspace: WorkspaceEntity, category: WorkspaceOperation): Boolean =
            workspace.requireApproval || workspace.parseToolApprovals()["category:" + category.name] == true

        private fun JsonObject.text(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull

        private fun ok(text: String) = McpToolResult(text, null, true)

        private fun fail(message: String) = McpToolResult("", message, false)
    }
}
