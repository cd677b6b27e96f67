package app.ui.screens

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import app.crash.AppLog
import com.yalantis.ucrop.UCropActivity
import java.io.File

/**
 * 图片裁剪器
 * 使用 uCrop 裁剪选中的图片，结果输出到 cacheDir 下的头像文件
 */
class ImageCropper(
    private val cacheDir: File,
    private val context: Context,
    private val aspectRatio: Pair<Float, Float>,
    private val outputPath: MutableState<String?>,
    private val outputFile: MutableState<File?>,
    private val launcher: ActivityResultLauncher<Intent>,
    private val onFailure: () -> Unit
) : Function1<Uri, Unit> {
    /**
     * The body is a lambda that is called at once, and invoke returns Unit whatever happens inside
     * it.
     */
    override fun invoke(sourceUri: Uri) {
        {
            // A failure to create the directory is swallowed, so the call goes on with the same
            // output path.
            kotlin.runCatching {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
            }
            // The millisecond timestamp gives each call its own name, of the form
            // avatar_<millis>.jpg.
            val out = File(cacheDir, "avatar_${System.currentTimeMillis()}.jpg")
            val uri = sourceUri
            // Both states are set before the launch and are left in place if the launch later
            // fails.
            outputPath.value = out.absolutePath
            outputFile.value = out
            val destinationUri = Uri.fromFile(out)
            // content:// 源先复制到临时文件，失败时退回原始 uri
            val srcUri = if (uri.scheme == "content") {
                // This temp copy goes to context.cacheDir, not to the cacheDir parameter.
                val temp = File(context.cacheDir, "crop_src_${System.currentTimeMillis()}.jpg")
                kotlin.runCatching {
                    (context.contentResolver.openInputStream(uri) ?: error("cannot open $uri")).use { input ->
                        temp.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    Uri.fromFile(temp)
                }.getOrElse { e ->
                    AppLog.w("ImageCropper", "copy source to temp failed: ${e.message}; use original uri")
                    // Any exception while opening or copying, including a null stream, falls back
                    // to the original content Uri.
                    uri
                }
            } else {
                uri
            }
            AppLog.d("ImageCropper", "crop src=$srcUri out=$destinationUri")
            val intent = Intent()
            val options = Bundle().apply {
                putBoolean("com.yalantis.ucrop.FreeStyleCrop", false)
                putIntArray("com.yalantis.ucrop.AllowedGestures", intArrayOf(1, 2, 0))
                putString("com.yalantis.ucrop.CompressionFormatName", Bitmap.CompressFormat.JPEG.name)
                putInt("com.yalantis.ucrop.CompressionQuality", 92)
                putBoolean("com.yalantis.ucrop.HideBottomControls", false)
            }
            // The option keys differ from the keys put here, so the order of putAll makes no
            // difference.
            val bundle = Bundle().apply {
                putParcelable("com.yalantis.ucrop.InputUri", srcUri)
                putParcelable("com.yalantis.ucrop.OutputUri", destinationUri)
                putAll(options)
                putFloat("com.yalantis.ucrop.AspectRatioX", aspectRatio.first.toFloat())
                putFloat("com.yalantis.ucrop.AspectRatioY", aspectRatio.second.toFloat())
                putInt("com.yalantis.ucrop.MaxSizeX", 1024)
                putInt("com.yalantis.ucrop.MaxSizeY", 1024)
            }
            // Launch errors are logged and reported through onFailure instead of being thrown from
            // invoke.
            kotlin.runCatching {
                intent.setClass(context, UCropActivity::class.java)
                intent.putExtras(bundle)
                launcher.launch(intent)
            }.onFailure { throwable ->
                AppLog.e("ImageCropper", "cannot start crop activity: ${throwable.message}", throwable)
                onFailure()
            }
        }()
        Unit
    }
}
