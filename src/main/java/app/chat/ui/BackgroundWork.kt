@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.chat.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import androidx.core.content.FileProvider
/* With the default kind (a second form):
import codec.JsonCodec
*/
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Conversation
import com.jaltaRix.carter.data.skills.SkillRepository
import com.jaltaRix.carter.data.update.UpdateInfo
/* With the default kind (a second form):
import conversations.ConversationStore
*/
import app.update.FailedState
import app.crash.AppLog
import app.richtext.InlinePalette
import app.richtext.SyntaxHighlighter
import update.UpdateFormatter
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart

/**
 * Suspend lambda shared by several background bodies; [kind] selects the body.
 * [scope] holds the context or the receiver the body runs on.
 */
class BackgroundWork : SuspendLambda, (Any?, Continuation<*>) -> Any? {
    /**
     * Fixed for the instance's life. create copies kind, primary, secondary and tertiary into each
     * new instance.
     */
    val kind: Int
    var scope: Any? = null
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    /** kind 0: starts installing a downloaded update APK. */
    constructor(
        context: Context,
        file: File,
        installFailed: p0.t0_2<*>,
        info: p0.t0_2<*>,
        completion: Continuation<*>?,
    ) : super(2, completion as Continuation<Any?>?) {
        this.kind = 0
        this.scope = context
        this.primary = file
        this.secondary = installFailed
        this.tertiary = info
    }

    constructor(
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
        completion: Continuation<*>?,
        kind: Int,
    ) : super(2, completion as Continuation<Any?>?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 0 keeps its Context as scope. Every other kind takes scope from invoke's first
     * argument.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        0 -> BackgroundWork(
            scope as Context,
            primary as File,
            secondary as p0.t0_2<*>,
            tertiary as p0.t0_2<*>,
            completion,
        )

        1 -> BackgroundWork(primary, secondary, tertiary, completion, 1).also {
            it.scope = value
        }

        2 -> BackgroundWork(primary, secondary, tertiary, completion, 2).also {
            it.scope = value
        }

        3 -> BackgroundWork(primary, secondary, tertiary, completion, 3).also {
            it.scope = value
        }

        else -> BackgroundWork(primary, secondary, tertiary, completion, 4).also {
            it.scope = value
        }
    }

    override fun invoke(p1: Any?, p2: Continuation<*>): Any? {
        val result = (create(p1, p2) as BackgroundWork).invokeSuspend(Result.success(Unit))
        // Only kinds 2 and 3 return their body's value. All other kinds yield Unit.
        return if (kind == 2 || kind == 3) result else Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // No body suspends, so each runs to the end in one call, and result carries only the
        // initial success.
        result.getOrThrow()
        when (kind) {
            0 -> {
                val context = scope as Context
                val file = primary as File
                val installFailed = secondary as p0.t0_2<Any?>
                val ok = try {
                    // Without install permission the settings screen is opened and the run counts
                    // as failed, so FailedState is shown.
                    if (!context.packageManager.canRequestPackageInstalls()) {
                        context.startActivity(
                            Intent(
                                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                Uri.parse("package:${context.packageName}"),
                            ).addFlags(268435456),
                        )
                        false
                    } else {
                        val authority = "${context.packageName}.fileprovider"
                        val apkUri = FileProvider.getUriForFile(context, authority, file)
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW).apply {
                                setDataAndType(apkUri, "application/vnd.android.package-archive")
                                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                            },
                        )
                        true
                    }
                } catch (throwable: Throwable) {
                    AppLog.error("Update", "install failed", throwable)
                    false
                }
                if (ok) {
                    installFailed.value = null
                } else {
                    val info = tertiary as p0.t0_2<*>
                    val version = info.value as UpdateInfo?
                    val prefix = version?.let { UpdateFormatter.format(it) }.orEmpty()
                    installFailed.value = FailedState(
                        prefix,
                        context.getString(R.string.update_install_failed),
                        file,
                    )
                }
            }

            /* Kind 1 is a library internal: Compose foundation's two gesture launches (d0.u0_2 and
            a0.h_2, a pointer-input detector's jobs); the served library runs its own.
            1 -> {
                val coroutineScope = scope as CoroutineScope
                h7.c0_2.x(
                    coroutineScope,
                    null,
                    CoroutineStart.UNDISPATCHED,
                    d0.u0_2(
                        primary as u1.b0_2,
                        secondary as d0.s1_2,
                        null,
                        0,
                    ),
                    1,
                )
                h7.c0_2.x(
                    coroutineScope,
                    null,
                    CoroutineStart.UNDISPATCHED,
                    a0.h_2(primary as u1.b0_2, tertiary as h0.g1_2, null, 7),
                    1,
                )
            }
            */

            2 -> {
                // Highlights the code and logs runs that take 16 ms or longer.
                val t0 = SystemClock.elapsedRealtimeNanos()
                val code = primary as String
                val language = secondary as String?
                val palette = tertiary as InlinePalette
                // If highlighting throws, j2.f_2 on the plain code is used, so the body still
                // returns a value.
                val spanned = runCatching { SyntaxHighlighter.highlight(code, language, palette.codeHighlight) }
                    .getOrElse { j2.f_2(code, null, 6) }
                // Integer division truncates. For example, 15_900_000 ns is 15 ms and is not
                // logged, while 16_400_000 ns is 16 ms and is.
                val ms = (SystemClock.elapsedRealtimeNanos() - t0) / 1_000_000L
                if (ms >= 16L) {
                    Log.w(
                        "ChatJank",
                        "codeHighlightMs=$ms chars=${code.length} lang=$language",
                    )
                }
                return spanned
            }

            3 -> {
                val workspaceRepository = primary as SkillRepository
                val directoryName = secondary as String
                val files = tertiary as Map<String, ByteArray>
                val workspaceDir = workspaceRepository.resolveSkillDirectory(directoryName)
                    ?: return false
                val rootCanonical = workspaceDir.canonicalFile
                return runCatching {
                    for ((entryPath, bytes) in files) {
                        // canonicalFile resolves "..", so an entry like "../x" lands outside the
                        // root and check throws. The separator suffix rejects sibling paths such
                        // as "/a/skill2" for root "/a/skill", and the root itself. Entries written
                        // before the bad one stay on disk.
                        val target = File(rootCanonical, entryPath).canonicalFile
                        check(target.path.startsWith(rootCanonical.path + File.separator))
                        target.parentFile?.mkdirs()
                        target.writeBytes(bytes)
                    }
                    // Returns true only if SKILL.md is at the root afterwards, whether written now
                    // or already present.
                    File(rootCanonical, "SKILL.md").exists()
                }.getOrElse { false }
            }

            /* The default kind (store one conversation under its conv_<id> key) is the compiled edit block
            of the built ConversationStore.upsertConversation: second form.
            else -> {
                val preferences = scope as x3.b_2
                val key = ConversationStore.conversationKey(primary as ConversationStore, secondary as String)
                val conversation = tertiary as Conversation
                val payload = JsonCodec.json.encodeToString(
                    Conversation.serializer(),
                    conversation,
                )
                preferences.e(key, payload)
            }
            */
        }
        return Unit
    }
}
