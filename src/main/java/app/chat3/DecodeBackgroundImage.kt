package app.chat3

import android.graphics.BitmapFactory
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

/** The chat background image stored at [path], or null when it cannot be decoded. */
fun decodeBackgroundImage(path: String): ImageBitmap? = BitmapFactory.decodeFile(path)?.asImageBitmap()
