/*
 * Exposes the built-in tools a model may call, plus the tool descriptions offered to it. The tools
 * are a clarification prompt, shell execution, and file operations confined to a set of allowed
 * directories. Each tool method takes the call's JsonObject arguments, reads them through
 * requireString and optionalString, sends every path through resolveAllowedPath and answers with
 * an McpToolResult built by successResult or errorResult. Missing arguments, non-primitive
 * argument values and paths that resolveAllowedPath rejects throw IllegalArgumentException out of
 * the tool method instead of becoming error results. The roots are cached in rootsCache, which the
 * workingDir and extraDir setters clear, so a changed directory takes effect on the next path
 * check.
 */
package app.mcp

import android.app.Application
import android.content.Context
import app.chat4.applyEdits
import app.chat4.lineSpans
import app.chat4.splitLines
import app.shell.ProcessRunner
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.mcp.McpTool
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

/**
 * 内置工具：
 *
 *  - interactive_clarification：向用户提出一个带选项的澄清问题
 *  - execute_shell：在工作目录下用 sh 执行脚本，输出回传
 *  - browser_fetch：抓取网页
 *  - file_*：在允许的根目录内做列举、读写、追加、删除、移动、复制、重命名、建目录、存在检查、搜索、信息查询与编辑
 */
object BuiltinTools {
    /**
     * Besides being an allowed root, this directory is where execute_shell runs and where its
     * scripts folder is created; when null, the shell runs in / and scripts go under
     * /data/local/tmp.
     */
    var workingDir: File? = null
        // A new directory makes the allowed roots be worked out again on next use.
        set(value) { field = value; rootsCache = null }
    /**
     * Used here only as one more allowed root.
     */
    var extraDir: File? = null
        set(value) { field = value; rootsCache = null }

    /** 允许操作的根目录缓存（首次使用时计算） */
    private var rootsCache: List<File>? = null

    /** 内置工具名集合 */
    val toolNames: List<String> = listOf(
        "interactive_clarification", "execute_shell", "browser_fetch",
        "file_list", "file_read", "file_write", "file_append", "file_delete", "file_move", "file_copy",
        "file_rename", "file_mkdir", "file_exists", "file_search", "file_info", "file_edit"
    )

    /**
     * 所有允许操作的根目录（canonical 化并按路径去重后返回）：
     * /storage/emulated/0、工作目录、额外目录、/sdcard。
     */
    private fun allowedRoots(): List<File> {
        // Returns the cached list when present; it is rebuilt only after one of the setters above
        // has cleared it.
        rootsCache?.let { return it }
        val roots = buildList {
            add(File("/storage/emulated/0"))
            workingDir?.let { add(it) }
            extraDir?.let { add(it) }
            runCatching { add(File("/sdcard")) }
        }
        // Roots whose canonical form cannot be computed are dropped, and roots that canonicalize
        // to the same path are kept once, so a root that is a link to another collapses into it.
        val resolved = roots.mapNotNull { runCatching { it.canonicalFile }.getOrNull() }
            .distinctBy { it.path }
        rootsCache = resolved
        return resolved
    }

    /** 是否可由 AI 自动执行（不需要用户交互） */
    fun isAutoRunnable(name: String): Boolean =
        name != "interactive_clarification" && name != "browser_fetch"

    /** 内置工具的描述列表 */
    fun defaultTools(context: Context): List<McpTool> {
        // Lists the same sixteen names as toolNames, in a different order; each description and
        // input schema comes from string resources, and the browser description gets the resolved
        // user agent filled in as a format argument.
        return listOf(
            McpTool("interactive_clarification", context.getString(R.string.builtin_tool_clarification_desc), context.getString(R.string.builtin_tool_clarification_schema), "", true),
            McpTool("browser_fetch", context.getString(R.string.builtin_tool_browser_desc, BrowserTool.resolveUserAgent(context)), context.getString(R.string.builtin_tool_browser_schema), "", true),
            McpTool("execute_shell", context.getString(R.string.builtin_tool_shell_desc), context.getString(R.string.builtin_tool_shell_schema), "", true),
            McpTool("file_list", context.getString(R.string.builtin_tool_file_list_desc), context.getString(R.string.builtin_tool_file_list_schema), "", true),
            McpTool("file_read", context.getString(R.string.builtin_tool_file_read_desc), context.getString(R.string.builtin_tool_file_read_schema), "", true),
            McpTool("file_write", context.getString(R.string.builtin_tool_file_write_desc), context.getString(R.string.builtin_tool_file_write_schema), "", true),
            McpTool("file_append", context.getString(R.string.builtin_tool_file_append_desc), context.getString(R.string.builtin_tool_file_append_schema), "", true),
            McpTool("file_delete", context.getString(R.string.builtin_tool_file_delete_desc), context.getString(R.string.builtin_tool_file_delete_schema), "", true),
            McpTool("file_move", context.getString(R.string.builtin_tool_file_move_desc), context.getString(R.string.builtin_tool_file_move_schema), "", true),
            McpTool("file_copy", context.getString(R.string.builtin_tool_file_copy_desc), context.getString(R.string.builtin_tool_file_copy_schema), "", true),
            McpTool("file_rename", context.getString(R.string.builtin_tool_file_rename_desc), context.getString(R.string.builtin_tool_file_rename_schema), "", true),
            McpTool("file_mkdir", context.getString(R.string.builtin_tool_file_mkdir_desc), context.getString(R.string.builtin_tool_file_mkdir_schema), "", true),
            McpTool("file_exists", context.getString(R.string.builtin_tool_file_exists_desc), context.getString(R.string.builtin_tool_file_exists_schema), "", true),
            McpTool("file_search", context.getString(R.string.builtin_tool_file_search_desc), context.getString(R.string.builtin_tool_file_search_schema), "", true),
            McpTool("file_edit", context.getString(R.string.builtin_tool_file_edit_desc), context.getString(R.string.builtin_tool_file_edit_schema), "", true),
            McpTool("file_info", context.getString(R.string.builtin_tool_file_info_desc), context.getString(R.string.builtin_tool_file_info_schema), "", true),
        )
    }

    fun askClarification(application: Application, args: JsonObject): McpToolResult {
        // A missing or null question falls back to a default resource string; a question that is
        // not a JSON primitive throws from optionalString.
        val question = args["question"].optionalString() ?: application.getString(R.string.builtin_clarify_default_question)
        // Each option becomes text: a primitive gives its content, and an object gives the first
        // listed key holding a non-null primitive, else its first non-blank primitive value. So
        // {"label":"Yes"} yields Yes and {"x":"","y":"No"} yields No; other elements and JSON
        // nulls are dropped, and an options value that is not an array throws.
        val raw = (args["options"]?.jsonArray ?: emptyList()).mapNotNull {
            when (it) {
                is JsonPrimitive -> it.contentOrNull
                is JsonObject -> (listOf("content", "item", "value", "text", "label", "choice")
                    .firstNotNullOfOrNull { key -> (it[key] as? JsonPrimitive)?.contentOrNull }
                    ?: it.values.filterIsInstance<JsonPrimitive>()
                        .firstOrNull { p -> !p.contentOrNull.isNullOrBlank() }?.contentOrNull)
                else -> null
            }
        }
        // At most the first four options are kept.
        val options = raw.take(4)
        args["allow_multiple"]?.optionalString()?.toBooleanStrictOrNull() ?: false
        // The result is the same fixed confirmation string whatever the options were.
        return successResult(application.getString(R.string.builtin_clarify_shown))
    }

    fun runShell(application: Application, args: JsonObject): McpToolResult {
        val script = args.requireString("script")
        // Values may arrive as strings or numbers and are parsed from their text; an absent or
        // non-numeric value gives 30 seconds, and the clamp turns 0 into 1 and 9999 into 600.
        val timeoutSeconds = (args["timeout_seconds"].optionalString()?.toLongOrNull() ?: 30L).coerceIn(1, 600)

        // The script goes to a temporary file under workingDir/scripts, or /data/local/tmp/scripts
        // without a working directory, and the folder is created if missing.
        val scriptsDir = File(workingDir ?: File("/data/local/tmp"), "scripts").apply { mkdirs() }
        val scriptFile = File.createTempFile("run_", ".sh", scriptsDir)
        return try {
            scriptFile.writeText(script)
            // Standard error is merged into standard output, so the returned text interleaves both
            // streams.
            val process = ProcessBuilder("sh", scriptFile.absolutePath)
                .directory(workingDir ?: File("/"))
                .redirectErrorStream(true)
                .start()
            val result = ProcessRunner.awaitOutput(process, TimeUnit.SECONDS.toMillis(timeoutSeconds), null)
            // On timeout only a timeout message is returned; any output gathered is not included.
            if (result.timedOut) {
                errorResult(application.getString(R.string.builtin_shell_timeout, timeoutSeconds))
            } else {
                // Long output is cut by truncateOutput. Exit code 0 is success, with a placeholder
                // when the output is blank, and any other code is an error carrying both the code
                // and the output.
                val combined = truncateOutput(result.output)
                val exitCode = result.exitCode
                if (exitCode == 0) successResult(combined.ifBlank { application.getString(R.string.builtin_shell_no_output) })
                else errorResult(application.getString(R.string.builtin_shell_exit, exitCode, combined))
            }
        } catch (e: InterruptedException) {
            // Interruption is rethrown so the caller sees the cancellation instead of an ordinary
            // tool error.
            throw e
        } catch (e: Exception) {
            errorResult(application.getString(R.string.builtin_shell_failed, e.message ?: ""))
        } finally {
            // The temporary script is removed on every way out of the try, and a failure to delete
            // it is ignored.
            runCatching { scriptFile.delete() }
        }
    }

    // ── File tools ──

    fun listDirectory(args: JsonObject): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        if (!target.exists()) return errorResult("not found: ${target.path}")
        if (!target.isDirectory) return errorResult("not a directory: ${target.path}")

        // Directories sort before files, then names compare case-insensitively; a null from
        // listFiles is treated as an empty listing and prints (empty).
        val entries = target.listFiles()?.sortedWith(
            compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }),
        ) ?: emptyList()
        val text = buildString {
            appendLine("directory: ${target.path}")
            for (e in entries) {
                val type = if (e.isDirectory) "DIR " else "FILE"
                val size = if (e.isDirectory) "-" else e.length().toString()
                // Each row holds type, size in bytes (- for directories) and name, separated by
                // tabs, e.g. FILE, 120, notes.txt.
                appendLine("$type\t$size\t${e.name}")
            }
            if (entries.isEmpty()) append("(empty)\n")
        }
        return successResult(text)
    }

    fun readFile(args: JsonObject): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        if (!target.exists()) return errorResult("not found: ${target.path}")
        if (!target.isFile) return errorResult("not a file: ${target.path}")
        // The default limit is 256 KiB. For example, a 300000-byte file checked against 262144
        // fails with "file too large (293.0KB, max 256.0KB)".
        val max = args["max_bytes"].optionalString()?.toIntOrNull() ?: 256 * 1024
        if (target.length() > max) {
            return errorResult(
                "file too large (${formatSize(target.length())}, max ${formatSize(max.toLong())}). " +
                "Read parts with execute_shell (head / tail / grep), or pass a larger max_bytes.",
            )
        }
        // The bytes are decoded as UTF-8.
        return successResult(target.readBytes().toString(Charsets.UTF_8))
    }

    /**
     * Units step by 1024: 512 gives 512B, 1536 gives 1.5KB and 3145728 gives 3.0MB.
     */
    private fun formatSize(bytes: Long): String = when {
        bytes < 1024L -> "${bytes}B"
        bytes < 1024L * 1024 -> "%.1fKB".format(bytes / 1024.0)
        else -> "%.1fMB".format(bytes / 1024.0 / 1024)
    }

    fun writeOrAppendFile(args: JsonObject, append: Boolean): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        // A missing content argument writes an empty string, which empties the file in write mode.
        val content = args["content"].optionalString().orEmpty()
        // Missing parent directories are created before writing.
        target.parentFile?.mkdirs()
        if (append) target.appendText(content) else target.writeText(content)
        // The reported count is the string length in chars, not encoded bytes.
        return successResult("${if (append) "appended" else "written"} ${content.length} chars to ${target.path}")
    }

    fun deleteFile(args: JsonObject): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        if (!target.exists()) return errorResult("not found: ${target.path}")
        // deleteRecursively reports false if any entry could not be removed; entries already
        // deleted stay deleted.
        val ok = if (target.isDirectory) target.deleteRecursively() else target.delete()
        return if (ok) successResult("deleted: ${target.path}") else errorResult("delete failed: ${target.path}")
    }

    fun transferFile(args: JsonObject, copy: Boolean): McpToolResult {
        val from = resolveAllowedPath(args.requireString("from"))
        // Both ends are checked against the allowed roots before anything is touched.
        val to = resolveAllowedPath(args.requireString("to"))
        if (!from.exists()) return errorResult("source not found: ${from.path}")
        // An existing directory as destination receives the item under its own name: moving
        // /x/a.txt to the existing directory /y gives /y/a.txt.
        val destination = if (to.isDirectory) File(to, from.name) else to
        destination.parentFile?.mkdirs()
        if (copy) {
            // Copies never overwrite: copyTo with overwrite false and copyRecursively with its
            // default error handling throw when the destination exists, and that exception leaves
            // this method.
            if (from.isDirectory) from.copyRecursively(destination)
            else from.copyTo(destination, overwrite = false)
            return successResult("copied ${from.path} -> ${destination.path}")
        }
        if (from.isDirectory) {
            // A move first tries renameTo, which can fail, for example across file systems; it
            // then falls back to copying and deleting the source.
            if (!from.renameTo(destination)) {
                from.copyRecursively(destination)
                from.deleteRecursively()
            }
        } else if (!from.renameTo(destination)) {
            from.copyTo(destination, overwrite = false)
            from.delete()
        }
        return successResult("moved ${from.path} -> ${destination.path}")
    }

    fun makeDirectory(args: JsonObject): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        // An existing directory counts as ready; an existing file at the path makes the call fail.
        val ok = if (target.exists()) target.isDirectory else target.mkdirs()
        return if (ok) successResult("directory ready: ${target.path}") else errorResult("mkdir failed: ${target.path}")
    }

    fun renameFile(args: JsonObject): McpToolResult {
        val source = resolveAllowedPath(args.requireString("path"))
        val newName = args.requireString("new_name")
        if (!source.exists()) return errorResult("not found: ${source.path}")
        // When one of renameTarget's checks fails, its message becomes the error result rather
        // than an exception leaving the method.
        val target = runCatching { source.renameTarget(newName, allowedRoots()) }
            .getOrElse { return errorResult(it.message ?: "invalid rename target") }
        return if (source.renameTo(target)) {
            successResult("renamed ${source.name} -> $newName")
        } else {
            errorResult("rename failed")
        }
    }

    fun pathType(args: JsonObject): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        // unknown covers an existing path that is neither a directory nor a regular file.
        val type = when {
            !target.exists() -> "not exists"
            target.isDirectory -> "directory"
            target.isFile -> "file"
            else -> "unknown"
        }
        return successResult("${target.path}: $type")
    }

    fun searchFiles(args: JsonObject): McpToolResult {
        val searchDir = resolveAllowedPath(args.requireString("path"))
        val keyword = args.requireString("keyword")
        // Boolean flags must read exactly true or false; anything else counts as false.
        val useRegex = args["regex"].optionalString()?.toBooleanStrictOrNull() ?: false
        // An absent or non-numeric max_results gives 50.
        val maxResults = args["max_results"].optionalString()?.toIntOrNull() ?: 50

        // A path that does not exist also fails here, since isDirectory is false for it.
        if (!searchDir.isDirectory) return errorResult("not a directory: ${searchDir.path}")

        val regex = if (useRegex) {
            runCatching { Regex(keyword, RegexOption.IGNORE_CASE) }
                .getOrElse { return errorResult("invalid regex: ${it.message}") }
        } else null

        val matches = mutableListOf<String>()
        // Walks every entry below the directory, the directory itself included, and matches on
        // names only, never on file contents. Both modes ignore case, and once maxResults paths
        // are collected, further entries are skipped.
        searchDir.walkTopDown().forEach { entry ->
            if (matches.size >= maxResults) return@forEach
            val matched = if (regex != null) regex.containsMatchIn(entry.name) else entry.name.contains(keyword, ignoreCase = true)
            if (matched) matches.add(entry.path)
        }

        val mode = if (useRegex) "regex" else "keyword"
        return buildString {
            appendLine("found ${matches.size} match(es) for \"$keyword\" ($mode) under ${searchDir.path}")
            for (m in matches) appendLine(m)
        }.let { successResult(it) }
    }

    fun fileInfo(args: JsonObject): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        if (!target.exists()) return errorResult("not found: ${target.path}")
        val info = buildString {
            appendLine("path: ${target.path}")
            // Anything that is not a directory is reported as file.
            appendLine("type: ${if (target.isDirectory) "directory" else "file"}")
            appendLine("size: ${if (target.isDirectory) "-" else target.length().toString()}")
            // lastModified is given in milliseconds since the epoch.
            appendLine("lastModified: ${target.lastModified()}")
            appendLine("readable: ${target.canRead()}")
            appendLine("writable: ${target.canWrite()}")
        }
        return successResult(info)
    }

    fun editFile(args: JsonObject): McpToolResult {
        val target = resolveAllowedPath(args.requireString("path"))
        val oldText = args.requireString("old_text")
        val newText = args["new_text"].optionalString().orEmpty()
        val replaceAll = args["replace_all"].optionalString()?.toBooleanStrictOrNull() ?: false
        // The file must already exist; an edit never creates one.
        if (!target.isFile) return errorResult("not a file: ${target.path}")
        val content = try {
            target.readText()
        } catch (t: Throwable) {
            return errorResult("read failed: ${t.message}")
        }

        val plan = if (oldText.isEmpty()) {
            TextEditPlan(error = "old_text must not be empty")
        } else {
            // 文件现有的换行风格
            val lineSeparator = when {
                content.contains("\r\n") -> "\r\n"
                // A file with \n, or with no line break at all, uses \n; only a file containing
                // lone \r characters uses \r. Example: a\r\nb gives \r\n.
                content.contains('\n') || !content.contains('\r') -> "\n"
                else -> "\r"
            }
            // new_text 的换行统一成文件的换行风格
            val normalizedNewText = newText.replace("\r\n", "\n").replace('\r', '\n').replace("\n", lineSeparator)
            // 1) 精确匹配
            val exact = mutableListOf<TextEditMatch>()
            // Collects non-overlapping exact occurrences left to right, resuming after each match:
            // in aaaa, aa matches at 0 and 2. old_text itself is matched as given, without
            // line-ending normalization.
            var idx = content.indexOf(oldText)
            while (idx >= 0) {
                exact += TextEditMatch(idx, idx + oldText.length, normalizedNewText)
                idx = content.indexOf(oldText, idx + oldText.length)
            }
            if (exact.isNotEmpty()) {
                // applyEdits turns the matches and replace_all into a plan, whose error or matches
                // are used below.
                applyEdits(exact, replaceAll)
            } else {
                // 2) 忽略前后空白的逐行匹配（处理缩进差异）
                val oldLines = oldText.splitLines()
                    .let { if (it.size > 1 && it.last().isEmpty()) it.dropLast(1) else it }
                // An old_text made only of whitespace lines cannot anchor a line match, so it goes
                // straight to the not-found error.
                if (oldLines.any { it.isNotBlank() }) {
                    val lines = content.lineSpans()
                    val fuzzy = mutableListOf<TextEditMatch>()
                    var i = 0
                    // Slides a window of oldLines.size lines over the file one line at a time,
                    // comparing each line with surrounding whitespace trimmed.
                    while (i + oldLines.size <= lines.size) {
                        val window = lines.subList(i, i + oldLines.size)
                        if (window.map { it.text.trim() } == oldLines.map { it.trim() }) {
                            // 以 old_text 中第一条非空行确定两边的缩进
                            val anchorIdx = oldLines.indexOfFirst { it.isNotBlank() }
                            // Example: the old anchor line starts with four spaces and the file
                            // line with a tab. A new_text line with six spaces then becomes a tab
                            // plus two spaces, and a line lacking the four spaces is kept
                            // unchanged. With no indent in old_text, every new line gets the
                            // file's indent prepended.
                            val minIndentOld = oldLines[anchorIdx]
                                .takeWhile { ch -> ch == ' ' || ch == '\t' }
                            val minIndentWindow = window[anchorIdx].text
                                .takeWhile { ch -> ch == ' ' || ch == '\t' }
                            // 把替换文本的缩进从 old_text 的缩进换成文件中的实际缩进
                            val replacementLines = normalizedNewText.splitLines()
                                .joinToString(lineSeparator) { line ->
                                    if (line.startsWith(minIndentOld)) minIndentWindow + line.removePrefix(minIndentOld) else line
                                }
                            // Example: an old_text of a\n matched in a CRLF file extends the range
                            // past both \r and \n; at the end of the file nothing is added.
                            val replaceRange = if (oldText.endsWith("\n") || oldText.endsWith("\r")) {
                                // old_text 以换行结尾：一并替换尾部换行符（\r\n / \n / \r）
                                var e = window.last().endExclusive
                                when {
                                    content.startsWith("\r\n", e) -> e += 2
                                    e < content.length && (content[e] == '\r' || content[e] == '\n') -> e++
                                }
                                e
                            } else {
                                // 仅替换行内容，不动换行符
                                window.last().endExclusive
                            }
                            // The range starts at the start of the window's first line.
                            fuzzy += TextEditMatch(
                                start = window.first().start,
                                endExclusive = replaceRange,
                                replacement = replacementLines,
                            )
                        }
                        i++
                    }
                    if (fuzzy.isNotEmpty()) {
                        applyEdits(fuzzy, replaceAll)
                    } else {
                        TextEditPlan(
                            error = "old_text not found with exact or whitespace-tolerant line matching; re-read the file and copy old_text exactly",
                        )
                    }
                } else {
                    TextEditPlan(
                        error = "old_text not found with exact or whitespace-tolerant line matching; re-read the file and copy old_text exactly",
                    )
                }
            }
        }
        // A plan error ends the call before the file is touched.
        plan.error?.let { return errorResult(it) }
        if (plan.matches.isEmpty()) return errorResult("old_text produced no edit")
        val builder = StringBuilder(content)
        // Replacing from the back keeps earlier offsets valid, because a length change at a later
        // match cannot move the text before it.
        for (match in plan.matches.asReversed()) {
            builder.replace(match.start, match.endExclusive, match.replacement)
        }
        return try {
            // The file is rewritten only after all replacements are built in memory; read and
            // write failures become error results.
            target.writeText(builder.toString())
            successResult("edited ${plan.matches.size} location(s) in ${target.path}")
        } catch (t: Throwable) {
            errorResult("write failed: ${t.message}")
        }
    }

    // ── helpers ──

    private fun errorResult(message: String) = McpToolResult("", message, false)

    /**
     * Error results carry empty text, the message and false; success results carry the text, null
     * and true.
     */
    private fun successResult(text: String) = McpToolResult(text, null, true)

    /**
     * A missing, null or blank value throws.
     */
    private fun JsonObject.requireString(key: String): String =
        this[key].optionalString()?.takeIf { it.isNotBlank() } ?: throw IllegalArgumentException("missing argument: $key")

    /**
     * Numbers and booleans yield their literal text, e.g. 30 or true; JSON null yields null; an
     * object or array throws from jsonPrimitive.
     */
    private fun JsonElement?.optionalString(): String? = this?.jsonPrimitive?.contentOrNull

    /** 安全：把 path 规范化，并校验它落在允许的目录树内（canonical 后比较，防 ../ 与符号链接逃逸）。 */
    private fun resolveAllowedPath(path: String): File {
        val roots = allowedRoots()
        // 容忍模型传入的"方便路径"：空 / "/" / "." → 默认根；"/tmp*" → 映射到 /storage/emulated/0/Download
        val trimmed = path.trim()
        // Shorthand paths are rewritten first: empty, /, . and ./ become /storage/emulated/0, and
        // /tmp/a.txt becomes /storage/emulated/0/Download/a.txt.
        val tikzMapped = when {
            trimmed.isEmpty() || trimmed == "/" || trimmed == "." || trimmed == "./" ->
                "/storage/emulated/0"
            trimmed == "/tmp" -> "/storage/emulated/0/Download"
            trimmed.startsWith("/tmp/") -> "/storage/emulated/0/Download/${trimmed.removePrefix("/tmp/")}"
            else -> trimmed
        }
        // 相对路径补根前缀
        val normalized = if (tikzMapped.startsWith("/")) tikzMapped
                         else "/storage/emulated/0/$tikzMapped"
        // Relative input was prefixed with /storage/emulated/0, so docs/x resolves there.
        // canonicalFile removes .. segments and follows symlinks, so the check below sees the real
        // target.
        val probe = File(normalized).canonicalFile
        val candidates = roots.mapNotNull { runCatching { it.canonicalFile }.getOrNull() }
        // A path matches a root when it equals the root or lies below it; appending the separator
        // stops /storage/emulated/01 from matching /storage/emulated/0.
        val allowed = candidates.any { root ->
            probe.path == root.path || probe.path.startsWith(root.path + File.separator)
        }
        if (!allowed) {
            throw IllegalArgumentException("path is outside allowed roots: ${probe.path}")
        }
        // The canonical path is returned, so callers operate on the resolved location.
        return probe
    }

    private val MAX_OUTPUT_CHARS = 32 * 1024
    /**
     * Output over 32768 chars keeps its first 24576 chars plus a note: 40000 chars keep 24576 and
     * report 15424 truncated.
     */
    private fun truncateOutput(raw: String): String = if (raw.length <= MAX_OUTPUT_CHARS) raw
        else raw.take(MAX_OUTPUT_CHARS * 3 / 4) + "\n...[truncated ${raw.length - MAX_OUTPUT_CHARS * 3 / 4} chars]..."
}

/**
 * The file [newName] names beside this one. The name must be a plain file name (no path
 * separator, not "." or ".."), must not exist yet and must stay inside [roots]; otherwise
 * IllegalArgumentException says why.
 */
private fun File.renameTarget(newName: String, roots: List<File>): File {
    val name = newName.trim()
    // Rejecting both separators means the new name cannot place the file in another directory.
    require(name.isNotEmpty() && name != "." && name != ".." && '/' !in name && '\\' !in name) { "invalid new_name: $newName" }
    // A file without a parent is placed under /; canonicalFile resolves symlinks in the parent
    // before the root check.
    val target = File(parentFile ?: File("/"), name).canonicalFile
    // Unlike resolveAllowedPath, the root itself does not qualify; the target must lie strictly
    // below a root.
    require(roots.any { root -> target.path.startsWith(root.path + File.separator) }) { "path is outside allowed roots: ${target.path}" }
    // An existing target is refused, so a rename never replaces a file.
    require(!target.exists()) { "target already exists: ${target.path}" }
    return target
}
