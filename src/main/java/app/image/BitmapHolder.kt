package app.image

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap

// Join: a decoded bitmap held as a Compose ImageBitmap (the library's AndroidImageBitmap).
typealias BitmapHolder = ImageBitmap

/** Wraps [bitmap] for drawing in Compose. */
fun BitmapHolder(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()


/** The Android bitmap the holder draws. */
val BitmapHolder.bitmap: Bitmap get() = asAndroidBitmap()
