@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.action

/* Labels 0 and 2 are left out (see invokeSuspend):
import app.action.g_2
import app.action.h_2
import app.action.k_2
import app.widget.j1_2
*/
import android.content.Context
/* Wait with labels 1 and 2:
import app.assistants.ProviderRepository
*/
import app.crash.AppLog
import app.stream.DownloadProgress
import app.stream.FileResult
import app.stream.UpdateResult
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.Assistant
/* Waits with label 2:
import com.jaltaRix.carter.data.model.ProviderConfig
*/
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
/* Waits with label 2:
import kotlin.jvm.internal.Ref
*/
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
/* Waits with label 2:
import x3.b_2
*/

/**
 * One suspend lambda class serves four bodies chosen by label: 0 launches two child coroutines, 1
 * logs chat background details, 2 rewrites one stored provider config, and any other label
 * downloads a file.
 */
class UpdateSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    val label: Int
    var scope: Any? = null
    val firstArg: Any?
    val secondArg: Any?
    val thirdArg: Any?
    val fourthArg: Any?

    /* The label 0 form (library internal: foundation's BringIntoViewResponderNode.bringChildIntoView) is left out.
    constructor(
        firstArg: k_2, secondArg: j1_2, thirdArg: Function0<Any?>, fourthArg: DeferredActionLambda,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        label = 0
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }
    */

    constructor(
        scope: Any?, firstArg: Any?, secondArg: String?, thirdArg: String?, fourthArg: Any?,
        completion: Continuation<Any?>?, label: Int
    ) : super(2, completion) {
        this.label = label
        this.scope = scope
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }

    /* The label 2 form (one provider rewrite, the twin of ProviderRepository.updateProvider) is left out.
    constructor(
        firstArg: ProviderRepository, secondArg: Function1<ProviderConfig, ProviderConfig>, thirdArg: String,
        fourthArg: Ref.ObjectRef<ProviderConfig?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        label = 2
        this.firstArg = firstArg
        this.secondArg = secondArg
        this.thirdArg = thirdArg
        this.fourthArg = fourthArg
    }
    */

    /**
     * Each call builds a fresh instance so runs share no state. Labels 0 and 2 take the receiver
     * value as scope; labels 1 and 3 ignore it and keep the scope captured at construction.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (label) {
            /* Labels 0 and 2 are left out: 0 is a library internal (androidx.compose.foundation.relocation.BringIntoViewResponderNode.bringChildIntoView's two launches: this node's responder and the parent's request), 2 is the twin of ProviderRepository.updateProvider.
            0 -> {
                val result = UpdateSuspendLambda(
                    firstArg as k_2,
                    secondArg as j1_2,
                    thirdArg as Function0<Any?>, fourthArg as DeferredActionLambda,
                    completion as Continuation<Any?>
                )
                result.scope = value
                return result
            }

            */
            1 -> {
                return UpdateSuspendLambda(
                    scope as Assistant?,
                    firstArg as String?,
                    secondArg as String?,
                    thirdArg as String?,
                    fourthArg as String?,
                    completion as Continuation<Any?>, 1
                )
            }

            /*
            2 -> {
                val result = UpdateSuspendLambda(
                    firstArg as ProviderRepository,
                    secondArg as Function1<ProviderConfig, ProviderConfig>,
                    thirdArg as String, fourthArg as Ref.ObjectRef<ProviderConfig?>,
                    completion as Continuation<Any?>
                )
                result.scope = value
                return result
            }

            */
            else -> {
                return UpdateSuspendLambda(
                    scope as FileResult?,
                    firstArg as Context?,
                    secondArg as String?, thirdArg as String?,
                    fourthArg as Function1<DownloadProgress?, Any?>?, completion as Continuation<Any?>, 3
                )
            }
        }
    }

    /**
     * Labels 1 and 2 discard the body's result and return Unit; label 0 returns the second
     * launched Job and the download returns its UpdateResult.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (label) {
            /* Labels 0 and 2 are left out: 0 is a library internal (androidx.compose.foundation.relocation.BringIntoViewResponderNode.bringChildIntoView's two launches: this node's responder and the parent's request), 2 is the twin of ProviderRepository.updateProvider.
            0 -> {
                return (create(p1 as CoroutineScope, p2 as Continuation<*>) as UpdateSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
            }

            */
            1 -> {
                (create(p1 as CoroutineScope, p2 as Continuation<*>) as UpdateSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                return Unit
            }

            /*
            2 -> {
                (create(p1 as b_2, p2 as Continuation<*>) as UpdateSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
                return Unit
            }

            */
            else -> {
                return (create(p1 as CoroutineScope, p2 as Continuation<*>) as UpdateSuspendLambda).invokeSuspend(
                    Result.success(Unit)
                )
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            /* Labels 0 and 2 are left out: 0 is a library internal (androidx.compose.foundation.relocation.BringIntoViewResponderNode.bringChildIntoView's two launches: this node's responder and the parent's request), 2 is the twin of ProviderRepository.updateProvider.
            0 -> {
                // A failed Result handed in at start is rethrown here before any work.
                result.getOrThrow()
                val coroutineScope = scope as CoroutineScope
                val node = firstArg as k_2
                val coordinates = secondArg as j1_2
                coroutineScope.launch(
                    block = g_2(
                        node,
                        coordinates,
                        thirdArg as Function0<Any?>, null
                    )
                )
                // Both jobs run independently in the same scope; only the second one's Job reaches
                // the caller.
                return coroutineScope.launch(
                    block = h_2(
                        node,
                        fourthArg as DeferredActionLambda,
                        null, 0
                    )
                )
            }

            */
            1 -> {
                result.getOrThrow()
                val assistant = scope as Assistant?
                val assistantId = assistant?.id ?: "null"
                val assistantName = assistant?.name ?: "-"
                val avatar = assistant?.avatar
                val avatarPath = assistant?.avatarPath ?: "null"
                // secondArg must be non-null because it is cast to String for its length. The
                // other values fall back to "null", "-" or 0 in the log line.
                val mode = firstArg as String?
                val cssLen = (secondArg as String).length
                val path = thirdArg as String? ?: "null"
                val cssHtmlLen = (fourthArg as String?)?.length ?: 0
                AppLog.info(
                    "ChatBg",
                    "assistant=$assistantId/$assistantName avatar=$avatar avatarPath=$avatarPath mode=$mode cssLen=$cssLen path=$path cssHtmlLen=$cssHtmlLen"
                )
                return Unit
            }

            /*
            2 -> {
                val preferences = scope as b_2
                result.getOrThrow()
                val repository = firstArg as ProviderRepository
                val providers = repository.loadProviders(preferences)
                val providerId = thirdArg as String
                // With no matching id nothing is written and the ObjectRef keeps its previous
                // value.
                val index = providers.indexOfFirst { it.id == providerId }
                if (index >= 0) {
                    // The transform receives the normalized entry, not the raw stored one.
                    val current = repository.normalize(providers[index])
                    val updated = (secondArg as Function1<ProviderConfig, ProviderConfig>).invoke(
                        current
                    )
                    // The transform must keep the id; otherwise IllegalArgumentException is thrown
                    // before anything is written.
                    require(updated.id == providerId) { "Provider id changed during update" }
                    val key = repository.providersKey
                    // A copy is edited so the unchanged list can still be passed to
                    // encodeProviders alongside it.
                    val updatedProviders = providers.toMutableList()
                    updatedProviders[index] = updated
                    // The ObjectRef is set only after the write call returns, so the caller sees
                    // the updated config only when it was stored.
                    preferences.d(key, repository.encodeProviders(updatedProviders, providers))
                    (fourthArg as Ref.ObjectRef<ProviderConfig?>).element = updated
                }
                return Unit
            }

            */
            else -> {
                // A null progress callback or a null expected hash fails these casts; a blank hash
                // turns the check off.
                val onProgress = fourthArg as Function1<DownloadProgress?, Any?>
                val expectedSha = thirdArg as String
                result.getOrThrow()
                val out = (scope as FileResult).file
                var conn: HttpURLConnection? = null
                try {
                    out.parentFile?.mkdirs()
                    conn =
                        URL(secondArg as String).openConnection() as HttpURLConnection
                    // 15 s to connect, and 60 s allowed between reads.
                    conn.connectTimeout = 15000
                    conn.readTimeout = 60000
                    conn.requestMethod = "GET"
                    conn.setRequestProperty(
                        "User-Agent",
                        "Mozilla/5.0 (Linux; Android 14; MiniiChat-Next-Updater) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/126.0.0.0 Mobile Safari/537.36"
                    )
                    // HttpURLConnection follows redirects only within the same protocol.
                    conn.instanceFollowRedirects = true
                    // A zero or unknown length is reported as a total of -1.
                    val total = conn.contentLengthLong.let { if (it <= 0) -1L else it }
                    var done = 0L
                    var doneAtTick = 0L
                    // Ticks start once the connection is set up, so the first report comes at
                    // least 300 ms after that.
                    var lastTick = System.currentTimeMillis()
                    conn.inputStream.use { input ->
                        out.outputStream().use { fos ->
                            val buf = ByteArray(65536)
                            while (true) {
                                val n = input.read(buf)
                                // read returns -1 at end of stream; 0 is treated as the end too.
                                if (n <= 0) break
                                fos.write(buf, 0, n)
                                done += n.toLong()
                                val now = System.currentTimeMillis()
                                val elapsed = now - lastTick
                                // Progress is reported at most every 300 ms.
                                if (elapsed < 300L) continue
                                // Bytes per second over the window since the last report, e.g.
                                // 600,000 bytes in 400 ms gives 1,500,000.
                                val speed = if (now == lastTick) 0L else (done - doneAtTick) * 1000L / elapsed
                                onProgress.invoke(
                                    DownloadProgress(done, total, speed)
                                )
                                lastTick = now
                                doneAtTick = done
                            }
                        }
                    }

                    // The hash is compared ignoring case.
                    if (!expectedSha.isBlank()) {
                        val actual = FileResult.computeSha(out)
                        if (!actual.equals(expectedSha, true)) {
                            // On mismatch the file is kept and returned with the failure, and no
                            // final progress is sent.
                            return UpdateResult.Failure(out, (firstArg as Context).getString(
                                R.string.update_sha_mismatch, expectedSha, actual
                            ))
                        }
                    }

                    // A last report with speed 0 always follows success, covering bytes read after
                    // the last tick.
                    onProgress.invoke(
                        DownloadProgress(done, total, 0L)
                    )
                    return UpdateResult.Success(out)
                } catch (e: CancellationException) {
                    // Cancellation deletes the partial file and is rethrown so the coroutine still
                    // ends cancelled; this catch must stay before the Throwable one.
                    out.delete()
                    throw e
                } catch (e: Throwable) {
                    // Any other error deletes the file and yields a failure with no file. This
                    // includes an HTTP error status, which surfaces when inputStream is opened.
                    AppLog.error("Update", "download failed", e)
                    out.delete()
                    val message = e.message
                    // When the exception has no message, its simple class name is used.
                    return UpdateResult.Failure(null, message ?: e.javaClass.simpleName)
                } finally {
                    conn?.disconnect()
                }
            }
        }
    }
}
