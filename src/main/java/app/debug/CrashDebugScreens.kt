package app.debug

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.core.content.FileProvider
import app.crash.CrashFileFilter
import app.crash.CrashLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Sharing of the crash and debug logs, and the labels of the debug dialog demo buttons. */
object CrashDebugScreens {
    /** Label of the toast demo button. */
    val firstButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(11)(this) }

    /** Label of the error dialog demo button. */
    val secondButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(15)(this) }

    /** Label of the suggestion demo button. */
    val thirdButtonContent: @Composable RowScope.() -> Unit = { DebugTextButtonContent(16)(this) }

    /**
     * Zips [file] into cache/logs/JaltaRix_crash_<time>.zip (earlier zips there are deleted) and
     * opens the share chooser titled [title] for it.
     */
    @JvmStatic fun shareZipFile(context: Context, file: File, title: String) {
        val dir = File(context.cacheDir, "logs").apply { mkdirs() }
        dir.listFiles(CrashFileFilter(CrashLogger))?.forEach { it.delete() }
        val zip = File(dir, "JaltaRix_crash_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".zip")
        ZipOutputStream(zip.outputStream()).use { out ->
            out.putNextEntry(ZipEntry(file.name))
            file.inputStream().use { it.copyTo(out) }
            out.closeEntry()
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/zip")
            .putExtra(Intent.EXTRA_STREAM, uriOf(context, zip))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, Intent.createChooser(send, title))
    }

    /** Opens a mail app with [subject], [body] and [file] attached. */
    @JvmStatic fun sendCrashEmail(context: Context, file: File, subject: String, body: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("message/rfc822")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
            .putExtra(Intent.EXTRA_TEXT, body)
            .putExtra(Intent.EXTRA_STREAM, uriOf(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, Intent.createChooser(send, subject))
    }

    private fun uriOf(context: Context, file: File) =
        FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
