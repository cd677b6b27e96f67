@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package c7

import androidx.compose.material.icons.filled.Refresh

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.Update

// Join: BorderStroke(width, color) and kotlin.collections' list builder, R8-merged under one name.
object y_2 {
    /** The refresh arrow (the theme studio's reset and the update check row). */
    @JvmStatic
    fun B(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Refresh

    /** The Link icon once built (null until then). */
    @JvmField
    var f: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** BorderStroke(width.dp, color); the colour is packed. */
    @JvmStatic
    fun a(width: Float, color: Long): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))

    @JvmStatic
    fun a(width: Int, color: Long): BorderStroke = BorderStroke(width.dp, Color(color.toULong()))

    /** createListBuilder(). */
    @JvmStatic
    fun u(): MutableList<Any?> = ArrayList()

    /** build(): the builder's elements as a read-only list. */
    @JvmStatic
    fun m(builder: MutableList<Any?>): List<Any?> = builder.toList()

    /** Offset(x, y), packed. */
    @JvmStatic
    fun b(x: Float, y: Float): Long = Offset(x, y).packedValue

    /** The cached Filled.Email icon, built on first use by its caller. */
    @JvmField
    var d: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** The update icon of the automatic check row (ComposeLambdaWrapper kind 18): Icons.Filled.Update. */
    @JvmStatic
    fun C(): androidx.compose.ui.graphics.vector.ImageVector = androidx.compose.material.icons.Icons.Filled.Update
}
