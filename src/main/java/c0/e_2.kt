package c0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

// Join: the foundation shapes under their R8 names; sizes are in dp.
object e_2 {
    @JvmField
    val a: RoundedCornerShape = CircleShape

    /** RoundedCornerShape(radius.dp). */
    @JvmStatic
    fun b(radius: Float): RoundedCornerShape = RoundedCornerShape(radius.dp)

    @JvmStatic
    fun b(radius: Int): RoundedCornerShape = RoundedCornerShape(radius.dp)
}
