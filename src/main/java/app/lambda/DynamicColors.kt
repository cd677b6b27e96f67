package app.lambda

import android.content.Context
import androidx.compose.ui.graphics.Color

// Join: material3's colour resource helper (ColorResourceHelper) under the name the app theme uses.
object DynamicColors {
    /** The colour resource [id] as a packed Color. */
    fun getColor(context: Context, id: Int): Long = Color(context.resources.getColor(id, context.theme)).value.toLong()
}
