package a

import androidx.compose.foundation.border
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material.icons.filled.Edit
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

// Join: material-icons getters under their R8 names.
object a_2 {
    /** The providers row's icon: the cloud (the getter's icon is not told by any other line). */
    @JvmStatic
    fun C(): ImageVector = Icons.Filled.Cloud

    /** The edit pencil. */
    @JvmStatic
    fun A(): ImageVector = Icons.Filled.Edit

    /** AutoMirrored.Filled.KeyboardArrowRight: the trailing arrow of the debug page's dialog test row. */
    @JvmStatic
    fun x(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight

    /** The plus sign. */
    @JvmStatic
    fun w(): ImageVector = Icons.Filled.Add

    /** Filled.ChevronRight: the trailing chevron of the settings rows that open a screen. */
    @JvmStatic
    fun y(): ImageVector = Icons.Filled.ChevronRight

    /** clip(shape). */
    @JvmStatic
    fun k(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** border(width.dp, color, shape); the colour is packed. */
    @JvmStatic
    fun i(modifier: Modifier, width: Float, color: Long, shape: Shape): Modifier =
        modifier.border(width.dp, Color(color.toULong()), shape)
}
