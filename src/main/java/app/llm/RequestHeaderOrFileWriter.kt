/*
 * Does one of two jobs, fixed by the constructor that built it, with both jobs sharing the fields
 * source, value, payload and flag. The ProviderConfig form fills request headers for one model,
 * and flag chooses between full provider headers and a minimal key-and-headers set. The
 * WorkspaceManager form writes text to a path inside a WorkspaceEntity and returns a
 * WorkspaceFileEntry for the written file, and flag allows overwriting.
 */
package app.llm

import app.assistants.AppSettings
import app.util.HeaderUtils
import app.util.MapUtils
import app.util.StringUtils
import app.view.FileUtils
import com.jaltaRix.carter.data.model.ProviderConfig
import com.jaltaRix.carter.data.workspace.WorkspaceEntity
import io.ktor.http.HeadersBuilder
import java.io.File
import workspace.WorkspaceFileEntry
import workspace.WorkspaceManager

class RequestHeaderOrFileWriter : Function1<Any?, Any?> {
    /**
     * Set only by the constructors, 0 for headers and 1 for the file write; invoke treats any
     * non-zero value as the file write.
     */
    private val kind: Int
    private val source: Any?
    private val value: String
    private val payload: Any?
    private val flag: Boolean

    constructor(workspaceManager: WorkspaceManager, path: String, content: String, overwrite: Boolean) {
        this.kind = 1
        this.source = workspaceManager
        this.value = path
        this.payload = content
        this.flag = overwrite
    }

    constructor(overwrite: Boolean, config: ProviderConfig, modelId: String, settings: AppSettings) {
        this.kind = 0
        this.flag = overwrite
        this.source = config
        this.value = modelId
        this.payload = settings
    }

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val config = source as ProviderConfig
                val modelId = value
                val settings = payload as AppSettings
                val b = p as HeadersBuilder
                // Full mode hands header selection to HeaderUtils with the model id and appends
                // every returned pair.
                if (flag) {
                    // Full mode: headers built by the provider helper
                    val headers = HeaderUtils.buildHeaders(config, modelId)
                    for (pair in headers) {
                        val name = pair.first
                        val value = pair.second
                        b.append(name, value)
                    }
                } else {
                    // Minimal mode: use resolved API key via findModel, apply model headers
                    val model = config.findModel(modelId)
                    // A model marked noKey gets no key and so no Authorization header.
                    // Otherwise the model's non-blank key wins, then the provider key unless
                    // useModelApiKey is set.
                    val apiKey = if (model?.noKey == true) {
                        ""
                    } else {
                        // For example, a model key "k1" is used as it is. A blank or missing model
                        // key falls back to the provider key, or to an empty string when
                        // useModelApiKey is set, and then no Authorization header is sent.
                        model?.apiKey?.takeIf { !StringUtils.isBlank(it) }
                            ?: if (!config.useModelApiKey) config.apiKey else ""
                    }
                    if (!StringUtils.isBlank(apiKey)) {
                        b.append("Authorization", "Bearer $apiKey")
                    }
                    // Merge provider + model headers
                    val merged = MapUtils.merge(
                        config.headers,
                        config.findModel(modelId)?.headers ?: emptyMap()
                    )
                    // Entries with blank names are dropped. The map merges the provider headers
                    // with the model's headers, which are empty when the model id is not found.
                    for ((name, value) in merged) {
                        if (!StringUtils.isBlank(name)) {
                            b.append(name, value)
                        }
                    }
                }
                // Accept header depends on streaming
                b.append("Accept", if (settings.stream) "text/event-stream" else "application/json")
                return Unit
            }
            else -> {
                val manager = source as WorkspaceManager
                val content = payload as String
                val entity = p as WorkspaceEntity
                // The entity root's directories are created before the path is resolved against
                // that root.
                val resolved = manager.cache.createDirectories(entity.root).let {
                    manager.cache.resolvePath(entity.root, value)
                }
                val parentRelative = resolved.relativePath
                // A blank relative path is rejected as a directory before anything is written.
                if (StringUtils.isBlank(parentRelative)) throw IllegalArgumentException("Path is a directory: $value")
                val parent = resolved.rootFile
                val bytes = content.toByteArray(Charsets.UTF_8)
                // The cap is 2097152 bytes (2 MiB) of encoded UTF-8, so a multibyte character
                // counts as more than one byte.
                if (bytes.size > 2097152L) {
                    throw IllegalArgumentException("Content is too large to write: ${bytes.size} bytes")
                }
                val target = FileUtils.resolveFile(parent, parentRelative)
                // The existence check runs first, so without overwrite an existing directory is
                // reported as already existing; with overwrite, only a regular file can be
                // replaced.
                if (target.exists() && !flag) throw IllegalArgumentException("File already exists: $parentRelative")
                if (target.exists() && !target.isFile) throw IllegalArgumentException("Path is not a file: $parentRelative")
                target.parentFile?.mkdirs()
                target.writeBytes(bytes)
                val rootCanonical = parent.canonicalFile
                // The returned path is rebuilt from the canonical parent relative to the canonical
                // root and always uses forward slashes, for example "notes/a.txt".
                val parentRelativePath = File((target.parentFile ?: rootCanonical).canonicalFile, target.name)
                    .relativeTo(rootCanonical).path.replace(File.separatorChar, '/')
                return WorkspaceFileEntry(
                    parentRelativePath,
                    target.name,
                    target.isDirectory,
                    if (target.isFile) target.length() else 0L,
                    target.lastModified()
                )
            }
        }
    }
}
