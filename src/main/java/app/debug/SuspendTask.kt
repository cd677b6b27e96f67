package app.debug

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.State
import com.jaltaRix.carter.data.model.Attachment
import attachments.AttachmentLoader
import attachments.ImportResult
import attachments.MimeTypes
import java.io.ByteArrayOutputStream
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import com.jaltaRix.carter.data.avatar.AvatarInfo
import com.jaltaRix.carter.data.model.UserProfile
import androidx.compose.runtime.MutableState
import app.chat4.ChatViewModel
import app.chat4.set
import api.DefaultItemKind
import api.Severity
import api.ToastItem
import java.util.regex.Pattern
import android.widget.Toast
import com.jaltaRix.carter.R
import workspace.Failure
import workspace.RepositorySync
import workspace.WorkspaceResult
import qr.saveQrToDownloads
import androidx.datastore.preferences.core.MutablePreferences
import com.jaltaRix.carter.data.model.ProviderConfig
import app.assistants.ProviderRepository
/* Wait with kinds 0, 2, 6, 8, 9 and the settings write (left out, below):
import android.widget.Toast
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import app.flows.UpdateRepository
import app.flows.UpdateTask
import app.chat.tasks.ValueHolder
import app.gesture2.ActionHost
import app.update.DownloadingState
import app.assistants.AppSettings
import app.assistants.ConversationStore
import app.assistants.PreferenceKey
import app.assistants.SettingsRepository
import util.JsonCodec
import util.ThemeColors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
*/

/**
 * 10_485_760 bytes is 10 × 1024 × 1024, a 10 MiB cap that applies both to the reported size and to
 * the bytes actually read.
 */
private const val REQUEST_LIMIT_BYTES = 10_485_760L

// Suspend bodies for several screens and stores; [kind] selects the one that runs.
internal class SuspendTask(
    private var owner: Any?,
    private var subject: Any?,
    private var extra: Any?,
    private var kind: Int
) : suspend (Any?) -> Any? {

    /**
     * Always selects kind 4, the QR save; subject stays null.
     */
    constructor(context: Context, bitmap: Bitmap) : this(context, null, bitmap, 4)

    constructor(subject: Any?, extra: Any?, kind: Int) : this(null, subject, extra, kind)

    /**
     * Always selects kind 7, with the context as owner and the workspace result as subject.
     */
    constructor(result: WorkspaceResult, context: Context, id: String) : this(context, result, id, 7)

    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        /* Kind 0 stays out (b): the compiled form of the built debugThemeScreen's LaunchedEffect(Unit)
           (DebugThemeComponentsKt), which loads both colour maps (defaults plus saved overrides).
           Kind 2 stays out (a): Compose foundation's LongPressTextDragObserverKt.detectDownAndDragGesturesWithObserver
           block (ActionHost = PointerInputScope, UpdateRepository = TextDragObserver, UpdateTask 1/2 = its
           detectPreDragGesturesWithObserver / detectDragGesturesWithObserver launches, the second Job returned).
        0 -> {
            val context = owner as Context
            val snapshot = ThemeColors.loadOverrides(context)
            (subject as MutableState<Map<String, Any?>>).value = (
                ThemeColors.defaults(false) + (snapshot["light"] as Map<String, Any?>? ?: emptyMap()))
            (extra as MutableState<Map<String, Any?>>).value = (
                ThemeColors.defaults(true) + (snapshot["dark"] as Map<String, Any?>? ?: emptyMap()))
            Unit
        }

        */
        1 -> {
            val viewModel = owner as ChatViewModel
            val msg = (subject as MutableState<String?>).value
            if (msg != null) {
                // Word boundaries keep a longer number such as 4001 from counting as a status
                // code.
                val known = Pattern.compile("\\b(400|401|403|404|408|409|422|429|500|502|503|504)\\b").matcher(msg).find()
                if (known || msg.contains("provider", ignoreCase = true) || msg.contains("api key", ignoreCase = true)
                    || msg.contains("model", ignoreCase = true)
                ) {
                    (extra as MutableState<String?>).value = msg
                } else {
                    viewModel.showToast(ToastItem(msg, DefaultItemKind, Severity.Error, 1))
                }
                // Status is cleared only when there was a message to route.
                viewModel.statusState.set(null)
            }
            Unit
        }

        /*
        2 -> {
            val scope = receiver as CoroutineScope
            val host = subject as ActionHost
            val repository = extra as UpdateRepository
            // UNDISPATCHED runs each task in the caller's thread up to its first suspension, so
            // both start in this order before this returns the second job.
            scope.launch(start = CoroutineStart.UNDISPATCHED, block = UpdateTask(host, repository, null, 1))
            scope.launch(start = CoroutineStart.UNDISPATCHED, block = UpdateTask(host, repository, null, 2))
        }

        */
        3 -> {
            val context = owner as Context
            val data = subject as List<Uri>
            val state = extra as State<List<Attachment>>
            // Blank hashes are dropped so attachments without a hash never mark a new file as a
            // duplicate.
            val knownHashes = (state.value).mapNotNull { it.sha256.takeIf { hash -> !hash.isBlank() } }.toSet()
            val resolver = context.contentResolver
            val imported = mutableListOf<Attachment>()
            val tooLarge = mutableListOf<String>()
            val failed = mutableListOf<String>()
            val duplicate = mutableListOf<String>()
            data.forEach { uri ->
                importOne(context, resolver, uri, knownHashes, imported, tooLarge, duplicate, failed)
            }
            ImportResult(imported, tooLarge, failed, duplicate)
        }

        4 -> {
            val context = owner as Context
            val bitmap = extra as Bitmap
            // Failures come back as a failed Result instead of being thrown.
            runCatching { saveQrToDownloads(context, bitmap) }
        }

        5 -> {
            val observedName = (subject as MutableState<String?>).value
            val info = owner as UserProfile
            val displayName = info.displayName
            val avatarFile = info.avatar
            // Each state is assigned only when its value differs from the profile's.
            if (observedName != displayName) (subject as MutableState<String?>).value = info.displayName
            if ((extra as MutableState<AvatarInfo?>).value != avatarFile) (extra as MutableState<AvatarInfo?>).value = avatarFile
            Unit
        }

        /* Kind 6 stays out (b): the compiled form of the built startDownload's progress report
           (scope.launch { onStateChange(DownloadingState(versionLabel, progress)) }, app/update/UpdateDialog.kt).
        6 -> {
            (owner as (DownloadingState) -> Unit).invoke(
                DownloadingState(
                    version = subject as String,
                    state = extra as ValueHolder<Long>
                )
            )
            Unit
        }

        */
        7 -> {
            val context = owner as Context
            val id = extra as String
            // Done, Failure and Cancelled all forget the repository id; any other result leaves it
            // registered.
            when (val result = subject as WorkspaceResult) {
                is WorkspaceResult.Done -> {
                    Toast.makeText(context, context.getString(R.string.workspace_install_done), Toast.LENGTH_SHORT).show()
                    RepositorySync.forgetRepository(id)
                }
                is Failure -> {
                    Toast.makeText(context, context.getString(R.string.workspace_install_failed, result.message), Toast.LENGTH_LONG).show()
                    RepositorySync.forgetRepository(id)
                }
                is WorkspaceResult.Cancelled -> RepositorySync.forgetRepository(id)
                else -> Unit
            }
            Unit
        }

        /* Kinds 8 and 9 stay out (b): the compiled edit blocks of the built ConversationStore.deleteConversation
           (remove one conversation's key) and migrateLegacyConversations (one key per conversation, legacy blob removed).
           The settings write stays out (c): it writes settings (fontFamily, historyLimit, pinnedModelIds, ...) that the
           first commit's AppSettings does not have, under app.assistants.PreferenceKey, defined in no first-commit file.
        8 -> {
            val store = receiver as MutablePreferences
            store.remove(
                (subject as ConversationStore).conversationKey((extra as String))
            )
            Unit
        }

        9 -> {
            val store = receiver as MutablePreferences
            val conversations = subject as List<Conversation>
            val conversationStore = extra as ConversationStore
            conversations.forEach { conversation ->
                val key = conversationStore.conversationKey(conversation.id)
                val serialized = JsonCodec.json.encodeToString(Conversation.serializer(), conversation)
                store[key] = serialized
            }
            store.remove(conversationStore.conversationsKey)
            Unit
        }

        */
        10 -> {
            val store = receiver as MutablePreferences
            val repository = subject as ProviderRepository
            val storedProviders = repository.readAll(store)
            val availableProviders = storedProviders.toMutableList()
            val target = extra as ProviderConfig
            // A provider with a matching id is replaced at its position; otherwise it is appended
            // at the end.
            val index = availableProviders.indexOfFirst { it.id == target.id }
            if (index >= 0) {
                availableProviders[index] = target
            } else {
                availableProviders.add(target)
            }
            // The previously stored list is passed alongside the updated one.
            val encryptedProviders = repository.encryptProviders(availableProviders, repository.readProviders(store))
            store[repository.providersKey] = encryptedProviders
            Unit
        }

        /* The settings write (the else kind) stays out: see the reason at kinds 8 and 9 above.

        else -> {
            val store = receiver as MutablePreferences
            val update = subject as (AppSettings) -> AppSettings
            val currentSettings = (extra as SettingsRepository).settingsState(store)
            // Every field is written back below, so a setting left out of this list is never
            // persisted.
            val updatedSettings = update(currentSettings)
            store[PreferenceKey.themeMode] = updatedSettings.themeMode
            store[PreferenceKey.dynamicColor] = updatedSettings.dynamicColor
            store[PreferenceKey.language] = updatedSettings.language
            store[PreferenceKey.fontFamily] = updatedSettings.fontFamily
            store[PreferenceKey.fontScale] = updatedSettings.fontScale
            store[PreferenceKey.sendOnEnter] = updatedSettings.sendOnEnter
            store[PreferenceKey.hapticFeedback] = updatedSettings.hapticFeedback
            store[PreferenceKey.showTimestamps] = updatedSettings.showTimestamps
            store[PreferenceKey.renderMarkdown] = updatedSettings.renderMarkdown
            store[PreferenceKey.highlightCode] = updatedSettings.highlightCode
            store[PreferenceKey.autoScroll] = updatedSettings.autoScroll
            store[PreferenceKey.streamResponses] = updatedSettings.streamResponses
            store[PreferenceKey.keepScreenOn] = updatedSettings.keepScreenOn
            store[PreferenceKey.compactBubbles] = updatedSettings.compactBubbles
            store[PreferenceKey.showTokenUsage] = updatedSettings.showTokenUsage
            store[PreferenceKey.autoGenerateTitles] = updatedSettings.autoGenerateTitles
            store[PreferenceKey.confirmDeletion] = updatedSettings.confirmDeletion
            store[PreferenceKey.defaultProviderId] = updatedSettings.defaultProviderId
            store[PreferenceKey.historyLimit] = updatedSettings.historyLimit
            store[PreferenceKey.maxOutputTokens] = updatedSettings.maxOutputTokens
            store[PreferenceKey.systemPrompt] = updatedSettings.systemPrompt
            // Stored as one comma-joined string, e.g. ["a", "b"] becomes "a,b"; an empty list
            // becomes "".
            store[PreferenceKey.pinnedModelIds] = updatedSettings.pinnedModelIds.joinToString(",")
            store[PreferenceKey.defaultModelId] = updatedSettings.defaultModelId
            Unit
        }
        */
        else -> throw IllegalArgumentException("kind $kind")
    }

    // Copies or references one picked document; sorts it into imported, too large, duplicate or failed.
    private fun importOne(
        context: Context,
        resolver: ContentResolver,
        uri: Uri,
        knownHashes: Set<String>,
        imported: MutableList<Attachment>,
        tooLarge: MutableList<String>,
        duplicate: MutableList<String>,
        failed: MutableList<String>
    ) {
        try {
            val metadata = AttachmentLoader.queryNameAndSize(resolver, uri)
            val filename = metadata.first
            val fileSize = metadata.second
            // The reported size is only a first check; readCapped enforces the same limit on the
            // bytes actually read.
            if (fileSize > REQUEST_LIMIT_BYTES) {
                tooLarge += filename
                return
            }
            val persisted = try {
                // This throws when the grant cannot be persisted; that case falls through to
                // copying the bytes.
                resolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                true
            } catch (ignored: Throwable) {
                false
            }
            val mimeType = resolver.getType(uri) ?: MimeTypes.fromFileName(filename) ?: "application/octet-stream"
            val isImage = mimeType in MimeTypes.imageTypes || mimeType.startsWith("image/")
            var content: ByteArray?
            content = readCapped(resolver, uri)
            if (content == null) {
                tooLarge += filename
                return
            }
            // Lowercase hex, two characters per byte, giving 64 characters for SHA-256.
            val hash = MessageDigest.getInstance("SHA-256").digest(content).joinToString("") { byte ->
                "%02x".format(byte)
            }
            // Checking this batch as well means picking the same file twice imports it once and
            // records one duplicate.
            if (hash in knownHashes || imported.any { it.sha256 == hash }) {
                duplicate += filename
                return
            }
            val localUri = uri.toString()
            // Without a persistable grant the content is copied into app storage.
            val storedUri = if (persisted) {
                localUri
            } else {
                val directory = File(context.filesDir, "uploads").apply { mkdirs() }
                // For example, "my photo (1).png" becomes "my_photo__1_.png"; an empty name
                // becomes "attachment".
                val safeName = filename.replace(Regex("[^A-Za-z0-9._-]"), "_").ifBlank { "attachment" }
                // The random UUID prefix keeps files that share a name from overwriting each
                // other.
                val stagedFile = File(directory, "${UUID.randomUUID()}_$safeName").apply { writeBytes(content) }
                Uri.fromFile(stagedFile).toString()
            }
            imported += Attachment(
                if (isImage) "image" else "file",
                storedUri,
                localUri,
                persisted,
                mimeType,
                filename,
                fileSize,
                hash
            )
        } catch (error: Exception) {
            Log.w("AttachmentImporter", "import failed for $uri", error)
            // Failures are recorded by URI, because the filename may not have been read yet.
            failed += uri.toString()
        }
    }

    // Returns null when the stream exceeds the size limit; throws when the stream is missing.
    private fun readCapped(resolver: ContentResolver, uri: Uri): ByteArray? {
        val stream = resolver.openInputStream(uri) ?: throw IllegalStateException("no input stream for $uri")
        stream.use { input ->
            val buffer = ByteArrayOutputStream()
            // Reads in 64 KiB chunks.
            val temp = ByteArray(65536)
            var totalRead = 0L
            while (true) {
                val read = input.read(temp)
                if (read < 0) {
                    break
                }
                totalRead += read
                // The check comes before the write, so a stream of exactly 10,485,760 bytes is
                // accepted and one more byte rejects it.
                if (totalRead > REQUEST_LIMIT_BYTES) {
                    return null
                }
                buffer.write(temp, 0, read)
            }
            return buffer.toByteArray()
        }
    }

}
