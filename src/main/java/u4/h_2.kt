@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package u4

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import p0.runComposable

// Join: n.sp as the packed value the compiled-form files pass for a TextUnit, and a material-icons
// getter, under their R8 names.
object h_2 {
    @JvmStatic
    fun B(value: Int): Long = value.sp.packedValue

    /** The bin. */
    @JvmStatic
    fun p(): ImageVector = Icons.Filled.Delete

    /** compareValues(a, b): nulls first, then natural order. */
    @JvmStatic
    fun <T : Comparable<*>> m(a: T?, b: T?): Int = compareValues(a, b)

    /** pack(value, type): a text unit of [value] in the unit whose bits are [unitType], packed. */
    @JvmStatic
    fun Q(value: Float, unitType: Long): Long = TextUnit(value, TextUnitType(unitType)).packedValue

    /** checkArithmetic(unit): a text unit used in arithmetic must not be unspecified. */
    @JvmStatic
    fun j(packed: Long) {
        require(!TextUnit(packed).isUnspecified) { "Cannot perform operation for Unspecified type." }
    }

    /** n.em, packed. */
    @JvmStatic
    fun r(value: Double): Long = value.em.packedValue

    /** Filled.Favorite: the donate row's icon. */
    @JvmStatic
    fun s(): ImageVector = Icons.Filled.Favorite

    /** Image(bitmap, contentDescription, modifier); a set bit 2 of [mask] takes no modifier, the later bits the defaults. */
    @JvmStatic
    fun d(bitmap: androidx.compose.ui.graphics.ImageBitmap, contentDescription: String?, modifier: androidx.compose.ui.Modifier?,
          composer: androidx.compose.runtime.Composer, changed: Int, mask: Int) = composer.runComposable(0) {
        androidx.compose.foundation.Image(bitmap, contentDescription, if (mask and 4 == 0 && modifier != null) modifier else androidx.compose.ui.Modifier)
    }

    /** The Filled.VisibilityOff icon once built by SettingsLambda kind 14 (null until then). */
    @JvmField
    var g: ImageVector? = null
}
