/*
 * Carries out one debug, crash-log or about-screen action when invoked, chosen by the integer
 * action given at construction. Actions 0 to 3 read the crash or debug log file and either share
 * it or send it by mail through CrashDebugScreens. The other actions clear logs or the OCR cache,
 * load a JSON asset, or start system or external activities. Failures are caught with runCatching:
 * the share and mail actions drop them silently, while the activity-starting actions show a toast
 * and sometimes log the error.
 */
package app.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import android.widget.Toast
import app.assets.AssetJsonLoader
import app.crash.AppLog
import app.crash.CrashLogger
import com.jaltaRix.carter.R
import com.jaltaRix.carter.data.model.ProjectCredit
import kotlinx.serialization.builtins.ListSerializer
import api.JsonCommentStripperAlt

// Runs one debug, crash or about action, chosen by action.
class DebugActionHandler(
    val context: Context,
    val action: Int,
) : Function0<Unit> {

    /**
     * Fixes the action to 6, which opens the all-files access settings screen for this package.
     */
    constructor(scope: y.c_2, context: Context) : this(context, 6)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Actions 0 and 2 share a file and 1 and 3 mail it, with the crash file for 0 and 1 and
        // the debug file for 2 and 3. Any value outside 0 to 9 falls through to else.
        when (action) {
            0 -> {
                // An exception from locating the file or sharing it is kept in the discarded
                // Result, so a failure shows nothing to the user.
                Result.runCatching {
                    val crashFile = CrashLogger.crashFile(context)
                    val title = context.getString(R.string.crash_export_title)
                    CrashDebugScreens.shareZipFile(context, crashFile, title)
                }
            }

            1 -> {
                Result.runCatching {
                    val crashFile = CrashLogger.crashFile(context)
                    val subject = context.getString(R.string.crash_mail_subject)
                    val body = context.getString(R.string.crash_mail_body)
                    CrashDebugScreens.sendCrashEmail(context, crashFile, subject, body)
                }
            }

            2 -> {
                Result.runCatching {
                    val debugFile = AppLog.debugFile(context)
                    val title = context.getString(R.string.debug_export_title)
                    CrashDebugScreens.shareZipFile(context, debugFile, title)
                }
            }

            3 -> {
                Result.runCatching {
                    val debugFile = AppLog.debugFile(context)
                    val subject = context.getString(R.string.debug_mail_subject)
                    val body = context.getString(R.string.debug_mail_body)
                    CrashDebugScreens.sendCrashEmail(context, debugFile, subject, body)
                }
            }

            4 -> {
                // The file cleanup is queued on AppLog.executor, so the in-memory list is emptied
                // and the toast shown before the files may actually be gone.
                AppLog.executor.execute(Runnable { AppLog.clearAll(context) })
                val entries = AppLog.entries
                // Locks on the list object itself, so the clear only runs between other blocks
                // that synchronize on the same list.
                synchronized(entries) {
                    entries.clear()
                }
                // The duration 0 is Toast.LENGTH_SHORT, and the 1 used for the settings failure is
                // LENGTH_LONG.
                Toast.makeText(context, context.getString(R.string.debug_cleared), 0)
                    .show()
            }

            // The asset test: data/projects.json read as ProjectCredit entries, its // comments stripped.
            5 -> {
                // A null result from the loader becomes an empty list, so the toast then reports 0
                // entries.
                val list = AssetJsonLoader.load(
                    context,
                    "data/projects.json",
                    ListSerializer(ProjectCredit.serializer()),
                    JsonCommentStripperAlt,
                ) as List<ProjectCredit>? ?: emptyList()
                Toast.makeText(
                    context,
                    context.getString(R.string.debug_test_asset_json_ok, Integer.valueOf(list.size)),
                    0
                ).show()
            }

            6 -> {
                val result = Result.runCatching {
                    // If no activity can handle the intent, startActivity throws and the exception
                    // is kept in result, which triggers the failure toast.
                    context.startActivity(
                        Intent(
                            "android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                            Uri.parse("package:${context.getPackageName()}")
                        )
                    )
                }
                if (result.exceptionOrNull() != null) {
                    Toast.makeText(context, context.getString(R.string.mcp_open_settings_failed), 1)
                        .show()
                }
            }

            7 -> {
                val result = Result.runCatching {
                    context.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse("https://tracker.example/issues")
                        )
                    )
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    // The error message is logged under the "About" tag before the toast, so the
                    // cause can be found in the debug log.
                    AppLog.log("About", "cannot open issue url: ${error.message}")
                    Toast.makeText(context, context.getString(R.string.about_open_link_failed), 0)
                        .show()
                }
            }

            8 -> {
                val result = Result.runCatching {
                    // SENDTO with a mailto URI limits the candidates to mail apps, and the chooser
                    // lets the user pick one of them.
                    val intent =
                        Intent("android.intent.action.SENDTO", Uri.parse("mailto:feedback@mail.example"))
                    intent.putExtra(
                        "android.intent.extra.SUBJECT",
                        context.getString(R.string.about_mail_subject)
                    )
                    context.startActivity(
                        Intent.createChooser(
                            intent,
                            context.getString(R.string.about_mail_chooser)
                        )
                    )
                }
                val error = result.exceptionOrNull()
                if (error != null) {
                    AppLog.log("About", "cannot open mail app: ${error.message}")
                    Toast.makeText(context, context.getString(R.string.about_open_link_failed), 0)
                        .show()
                }
            }

            9 -> {
                // Mode 0 is MODE_PRIVATE. apply() writes to disk asynchronously, so the toast can
                // appear before the cleared cache is saved.
                context.getSharedPreferences("ocr_image_cache", 0).edit().clear().apply()
                Toast.makeText(context, context.getString(R.string.aux_ocr_cache_cleared), 0)
                    .show()
            }

            else -> {
                val opened = Result.runCatching {
                    // The authority is the package name plus ".documents", and the root id is
                    // "app_data". With the document-root MIME type, a file manager is asked to
                    // open that root.
                    val rootUri = DocumentsContract.buildRootUri(
                        "${context.getPackageName()}.documents",
                        "app_data"
                    )
                    val intent = Intent("android.intent.action.VIEW")
                    intent.addCategory("android.intent.category.DEFAULT")
                    intent.setDataAndType(rootUri, "vnd.android.document/root")
                    if (context !is Activity) {
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an
                        // activity from a context that is not an Activity.
                        intent.addFlags(268435456)
                    }
                    context.startActivity(intent)
                    true
                }.getOrDefault(false)
                if (!opened) {
                    Toast.makeText(context, context.getString(R.string.setting_open_private_dir_failed), 0)
                        .show()
                }
            }
        }
    }
}
