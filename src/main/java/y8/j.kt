@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package y8

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.graphics.vector.ImageVector
import java.util.stream.Stream
import org.jsoup.nodes.Node

// Join: material-icons getters under their R8 names.
object j {
    /** The back arrow. */
    /** A document icon (Icons.Filled.Description): the file rows' icon. */
    @JvmStatic
    fun E(): ImageVector = Icons.Filled.Description

    @JvmStatic
    fun A(): ImageVector = Icons.AutoMirrored.Filled.ArrowBack

    /** Icons.Filled.CheckCircle. */
    @JvmStatic
    fun B(): ImageVector = Icons.Filled.CheckCircle

    /** enumEntries(values()): the entries list an enum builds once from its values. */
    @JvmStatic
    fun <E : Enum<E>> t(values: Array<E>): kotlin.enums.EnumEntries<E> = kotlin.enums.enumEntries(values)

    /** NodeUtils.stream(start, type): [start] and its descendants of [type], depth first. */
    @JvmStatic
    fun <T : Node> P(start: Node, type: Class<T>): Stream<T> = start.nodeStream(type)

    /** CornerRadius(x, y), packed. */
    @JvmStatic
    fun a(x: Float, y: Float): Long = CornerRadius(x, y).packedValue
}
