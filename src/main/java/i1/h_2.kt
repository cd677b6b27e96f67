package i1

import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

// Join: Bitmap.asImageBitmap() under its R8 name.
fun h_2(bitmap: Bitmap): ImageBitmap = bitmap.asImageBitmap()
